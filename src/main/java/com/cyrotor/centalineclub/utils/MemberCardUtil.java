/*
 * Builds a signed member-card image URL from three chained server calls and then shows or saves
 * the image. loadMemberCardUrl asks for the server time, then a key template, then a hash of the
 * filled template, and passes the finished URL to a callback. setMemberCard shows that URL in an
 * ImageView and, on API 24 and above, also caches the card as a local file and shows that copy.
 * The one-argument downloadMemberCard hands the front face to the system DownloadManager instead.
 */
package com.cyrotor.centalineclub.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.reservation.util.DownloadUtil;
import com.cyrotor.reservation.util.MUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

public class MemberCardUtil {

    private static final String TAG = "MemberCardUtil";

    /**
     * Shows the remote card first; on API 24 and above, the local copy from the cache or a fresh
     * download is then requested for the same ImageView.
     */
    public static void setMemberCard(final Activity activity, final ImageView imageView, final boolean isBack) {
        loadMemberCardUrl(activity, isBack, new PostLoadMemberCardUrlRunnable() {
            @Override
            public void onMemberCardUrlReady(String memberCardUrl) {

                MUtil.getInstance().logI("memberCardUrl", memberCardUrl);
                ImageLoader.getInstance().displayImage(memberCardUrl, imageView);

                // Below API 24 only the remote URL is displayed, and no file is cached.
                if (Build.VERSION.SDK_INT >= 24) {
                    // Front and back are cached separately per member, so a member number of M1
                    // gives MemberCard_M1.png and MemberCardBack_M1.png.
                    String fileName = "";
                    String memberNumber = SharePreferenceHelper.defaultHelper(activity).getMemberNumber();
                    if (isBack) {
                        fileName = "MemberCardBack_" + memberNumber + ".png";
                    } else {
                        fileName = "MemberCard_" + memberNumber + ".png";
                    }

                    File downloadFile = new File(MUtil.getInstance().getDownloadPath(activity), fileName);
                    // An existing file is reused as it is, with no check that it matches the
                    // current URL.
                    if (downloadFile.exists()) {
                        String decodeFileName = ImageDownloader.Scheme.FILE.wrap(downloadFile.getAbsolutePath());
                        ImageLoader.getInstance().displayImage(decodeFileName, imageView);
                    } else {
                        downloadMemberCard(activity, memberCardUrl, fileName, imageView);
                    }

                }


            }
        });
    }

    /**
     * Downloads the card to fileName through DownloadUtil and shows the saved file in imageView
     * once it succeeds.
     */
    public static void downloadMemberCard(final Activity activity, final String memberCardUrl,
                                          String fileName, final ImageView imageView) {
        DownloadUtil.get().download(memberCardUrl, fileName, activity, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(final File file) {
                // Posts to the UI thread so the ImageView is changed on the main thread, whichever
                // thread reports success.
                activity.runOnUiThread(() -> {
                    String decodeFileName = ImageDownloader.Scheme.FILE.wrap(file.getAbsolutePath());
                    ImageLoader.getInstance().displayImage(decodeFileName, imageView);
                });
            }

            // Progress is ignored, and a failed download leaves the view showing whatever was last
            // displayed.
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {

            }
        });
    }

    /**
     * Always asks for the front face (isBack is false) and lets the system DownloadManager save it
     * with its own notification.
     */
    public static void downloadMemberCard(final Activity activity) {

        loadMemberCardUrl(activity, false, new PostLoadMemberCardUrlRunnable() {
            @Override
            public void onMemberCardUrlReady(String memberCardUrl) {
                DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(memberCardUrl));
                // The file goes to the public Downloads folder under the fixed name
                // memberCard.png, whichever member is logged in.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "memberCard.png");
                request.setTitle(activity.getString(R.string.menu_mz_download_member_card));
                // The notification stays visible while downloading and after completion.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setMimeType("image/png");
                downloadManager.enqueue(request);

            }
        });

    }

    /**
     * Chains three asynchronous requests on one ApiClient, each started from the previous one's
     * success callback. If any step fails, its failure handler is empty, so
     * postLoadMemberCardUrlRunnable is never called and the caller gets no signal.
     */
    private static void loadMemberCardUrl(Context context, boolean isBack, final PostLoadMemberCardUrlRunnable postLoadMemberCardUrlRunnable) {
        final ApiClient apiClient = new ApiClient(context);
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object object) {
                ValueResponse valueResponse = (ValueResponse) object;
                Log.d("getServerTimeDate", "getServerTimeDate: " + valueResponse.value);
                // Keeps only the digits of the server's time value, and AppUtil.longToDateTimeStr
                // then formats them into the timestamp string.
                String longDate = AppUtil.extractDigitOnly(valueResponse.value);
                Log.d("getServerTimeDate", "getServerTimeDate: " + AppUtil.longToDateTimeStr(longDate));
                // This single timestamp goes into both the hashed string and the t parameter, so
                // the two values in the URL come from the same moment.
                final String timestamp = AppUtil.longToDateTimeStr(longDate);
                BaseRequest baseRequest = new BaseRequest();
                baseRequest.getMD5Key(apiClient, new ApiCallBack() {
                    @Override
                    public void success(Object object) {
                        ValueResponse memberNumberResponse = (ValueResponse) object;
                        // Fills the server template with the member number for {0} and the
                        // timestamp for {1}; a template "{0}|{1}" with member M1 and timestamp T
                        // gives "M1|T".
                        String memberNumberStr = memberNumberResponse.value.replace("{0}", SharePreferenceHelper.defaultHelper(context).getMemberNumber()).replace("{1}", timestamp);
                        // Removes every double quote, so a value that arrives wrapped in quotes is
                        // hashed without them.
                        String memberNumberStrClear = memberNumberStr.replaceAll("\"", "");
                        BaseRequest baseRequest = new BaseRequest();
                        baseRequest.getMD5Hash(apiClient, memberNumberStrClear, new ApiCallBack() {
                            @Override
                            public void success(Object object) {
                                ValueResponse memberNumberResponse = (ValueResponse) object;
                                // The hash also comes back with quotes, which are removed before
                                // it goes into the URL.
                                String hash = memberNumberResponse.value.replaceAll("\"", "");
                                String memberNumber = SharePreferenceHelper.defaultHelper(context).getMemberNumber();
                                String memberName = SharePreferenceHelper.defaultHelper(context).getMemberName();
                                // Only spaces in the member name are encoded, as %20; the other
                                // parameters are appended unencoded.
                                String url = AppBuildConfig.getDomain() + "zh-HK/DataFeed/DownloadCard.aspx?memberno=" + memberNumber + "&bydownload=1&t=" + timestamp + "&h=" + hash + "&membername=" + memberName.replaceAll(" ", "%20");

                                // The back face is requested with cardface=1; without it the front
                                // face is served.
                                if (isBack) {
                                    url += "&cardface=1";
                                }

                                postLoadMemberCardUrlRunnable.onMemberCardUrlReady(url);
                            }

                            @Override
                            public void failure(ApiError apiError) {

                            }
                        });
                    }

                    @Override
                    public void failure(ApiError apiError) {

                    }
                });
            }

            @Override
            public void failure(ApiError apiError) {

            }
        });
    }

    /**
     * Callback holder for a finished URL; its run method is empty, and the code here only calls
     * onMemberCardUrlReady.
     */
    private static abstract class PostLoadMemberCardUrlRunnable implements Runnable {
        public abstract void onMemberCardUrlReady(String memberCardUrl);

        @Override
        public void run() {

        }
    }

}
