/*
 * Fetches a URL with one shared OkHttp client and streams the body into a file under MUtil's
 * download path. A failed call, a non-2xx status or a missing body lead to onDownloadFailed.
 * Otherwise progress is reported after each chunk when the length is known, and onDownloadSuccess
 * follows once the file is closed. A read or write error deletes the partial file before failure
 * is reported.
 */
package com.cyrotor.reservation.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into the app's download folder (MUtil.getDownloadPath) in the background. The
 * listener is called on the download thread.
 */
public class DownloadUtil {

    private static DownloadUtil instance;
    /**
     * All downloads share this one client, including its connection pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * Saves under the file name that ends the URL.
     */
    public void download(String url, Context context, OnDownloadListener listener) {
        download(url, MUtil.getInstance().getFileNameFromURL(url), context, listener);
    }

    public void download(String url, String fileName, Context context, OnDownloadListener listener) {
        // The target file is fixed before the request starts, and any existing file with that name
        // is overwritten when the body arrives.
        File file = new File(MUtil.getInstance().getDownloadPath(context), fileName);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        listener.onDownloadFailed();
                        return;
                    }
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported.
                    long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                // Multiplying before dividing keeps the long arithmetic exact:
                                // 4096 of 16384 bytes gives 409600 / 16384 = 25.
                                listener.onDownloading((int) (done * 100 / total));
                            }
                        }
                    }
                    // This runs after try-with-resources has closed both streams, so the file is
                    // complete.
                    listener.onDownloadSuccess(file);
                } catch (IOException e) {
                    file.delete();
                    listener.onDownloadFailed();
                }
            }
        });
    }
}
