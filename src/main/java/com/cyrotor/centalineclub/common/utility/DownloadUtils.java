/*
 * Downloads one file per task instance on a background thread. A HEAD request reads the file name
 * from Content-Disposition and the MIME type from Content-Type, then a GET writes the body to a
 * file of that name inside the given folder. execute expects the URL in params[0] and the folder
 * path in params[1]. A partial wake lock is held from onPreExecute until onPostExecute. A static
 * set of names in progress makes a second task for the same name fail, and progress percentages
 * and the final status, path, name and MIME type go to the optional AfterDownloadRunnable on the
 * UI thread.
 */
package com.cyrotor.centalineclub.common.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class DownloadUtils extends AsyncTask<String, Integer, DownloadUtils.DownloadStatus> {

    /**
     * Callback for progress and completion. The no-argument run inherited from Runnable does
     * nothing, so only the two abstract overloads receive calls.
     */
    public static abstract class AfterDownloadRunnable implements Runnable {
        public abstract void run(int progressStatus);

        public void run() {

        }

        /**
         * Receives the final status together with the resolved path, name and MIME type, any of
         * which may be null when the HEAD step failed.
         */
        public abstract void run(DownloadStatus downloadStatus, String filePath, String fileName, String fileMimeType);
    }

    public enum DownloadStatus {
        Success, Fail, DownloadedAlready
    }

    /**
     * Shared by all instances. A name is added in doInBackground after the duplicate check and
     * removed in onPostExecute whenever fileName is non-null.
     */
    private static Set<String> downloadingFileNames = new HashSet<>();

    private Context context;
    private AfterDownloadRunnable afterDownloadRunnable;
    /**
     * Expected total size in bytes, supplied by the caller and used for percentages. The -1 from
     * the one-argument constructor, or any value of 0 or below, turns progress reporting off.
     */
    private int filesize;
    private PowerManager.WakeLock mWakeLock;
    private String fileName;
    private String fileMimeType;
    private String downloadFolderPath;
    private String filePath;

    public DownloadUtils(Context context) {
        this(context, null, -1);
    }

    public DownloadUtils(Context context, AfterDownloadRunnable afterDownloadRunnable, int filesize) {
        this.context = context;
        this.afterDownloadRunnable = afterDownloadRunnable;
        this.filesize = filesize;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // keep the CPU running during the download
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running while letting the screen turn off. It is
        // tagged with the class name, released in onPostExecute, and needs the WAKE_LOCK
        // permission.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
        // Clearing these fields makes doInBackground always do the HEAD lookup, since that lookup
        // runs only when the name or MIME type is blank.
        filePath = null;
        fileName = null;
        fileMimeType = null;
    }

    @SuppressWarnings("all")
    @Override
    protected void onProgressUpdate(Integer... progress) {
        String logString = String.valueOf(progress[0]);
        DebugUtils.logD(DownloadUtils.class, "download progress:" + logString);
        if(afterDownloadRunnable != null) {
            // Passes the percentage computed in doInBackground against the caller's filesize.
            afterDownloadRunnable.run(progress[0]);
        }
    }

    @Override
    protected DownloadStatus doInBackground(String... params) {

        // try to get fileName & fileMIMEType from HEAD request
        HttpURLConnection headConnection = null;
        try {
            if (StringUtils.isNullOrTrimEmpty(fileName) || StringUtils.isNullOrTrimEmpty(fileMimeType)) {
                URL url = new URL(params[0]);
                HttpURLConnection connection = headConnection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("HEAD");
                connection.connect();
                String headerField = connection.getHeaderField("Content-Disposition");
                downloadFolderPath = params[1];
                // Takes the text after the first filename=, removes quotes and trims: attachment;
                // filename="report.pdf" gives report.pdf. A missing header throws here, and the
                // catch leaves fileName null, so the task fails below.
                fileName = headerField.split("filename=")[1].replace("filename=", "").replace("\"", "").trim();
                // Turns the header's characters back into ISO-8859-1 bytes and decodes those bytes
                // as UTF-8, so a UTF-8 name delivered one character per byte is read correctly.
                fileName = new String(fileName.getBytes("ISO-8859-1"), "UTF-8");
                // getName keeps only the last path segment, so ../x gives x and a/b gives b. Bare
                // . and .. are then rejected.
                fileName = new File(fileName).getName();
                if (".".equals(fileName) || "..".equals(fileName)) {
                    fileName = null;
                }
                // Keeps only the media type before any parameters: text/plain; charset=utf-8
                // becomes text/plain. A missing Content-Type throws, which leaves the MIME type
                // null and fails the task.
                fileMimeType = connection.getContentType().split(";")[0];
                filePath = downloadFolderPath + File.separator + fileName;
            }
        }
        catch (Exception e) {
            // Ignore
        }
        finally {
            if (headConnection != null)
                headConnection.disconnect();
        }

        if (fileName == null || fileMimeType == null) {
            return DownloadStatus.Fail;
        }

        // A name that another task is already downloading makes this task fail instead of writing
        // the same file twice.
        if (downloadingFileNames.contains(fileName)) {
            return DownloadStatus.Fail;
        }
        downloadingFileNames.add(fileName);

        // make sure the downloadFolderPath exists
        File downloadFolder = new File(downloadFolderPath);
        if (!downloadFolder.exists() || !downloadFolder.isDirectory()) {
            downloadFolder.mkdirs();
        }

        // the file is downloaded already
        File file = new File(filePath);
        // An existing regular file with the same name is reported as already downloaded and no GET
        // is made; its content and size are not compared.
        if (file.exists() && !file.isDirectory()) {
            return DownloadStatus.DownloadedAlready;
        }

        // try to get InputStream from GET request
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(params[0]);
            // Requests the same URL again, this time with the default GET method.
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return DownloadStatus.Fail;
            }

            // this will be useful to display download percentage
            // might be -1 when no file size was given
            int fileLength = filesize;
            DebugUtils.logD(DownloadUtils.class, "fileLength:" + fileLength);

            // download the file
            try {
                input = connection.getInputStream();
                output = new FileOutputStream(filePath);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {

                    // publishing the progress....
                    total += count;
                    if (fileLength > 0) {
                        // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
                return DownloadStatus.Success;
            }
            catch (Exception e) {
                // A failed read or write deletes the partial file, so a later run's exists check
                // won't report it as already downloaded. The method then falls through to Fail.
                new File(filePath).delete();
            }
            finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                }
                catch (IOException ignored) {
                }
            }
        }
        catch (Exception e) {
            // Ignore
        }
        finally {
            if (connection != null)
                connection.disconnect();
        }
        // Reached after any exception, including the fall-through after a failed copy.
        return DownloadStatus.Fail;
    }

    @Override
    protected void onPostExecute(DownloadStatus downloadStatus) {
        // Releases the wake lock taken in onPreExecute.
        mWakeLock.release();
        if(fileName != null) {
            // Frees the name so a later task for the same file can go ahead.
            downloadingFileNames.remove(fileName);
        }
        if (afterDownloadRunnable != null) {
            afterDownloadRunnable.run(downloadStatus, filePath, fileName, fileMimeType);
        }
    }
}
