/*
 * Shows one button that downloads the member card image. A tap runs getCurrentTimeStamp, then
 * getMD5Key, then getMD5Hash, then downloadMemberCard, and each success starts the next step.
 * timestamp and hashKey are set along the way and go into the URL built by getDownloadLink, so the
 * link is built only after the chain has filled them. The download itself is handed to the system
 * DownloadManager.
 */
package com.cyrotor.centalineclub.fragment;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BaseRequest;
import com.cyrotor.centalineclub.network.response.ValueResponse;
import com.cyrotor.centalineclub.utils.AppUtil;

public class MemberDownloadCardFragment extends BaseFragment {

    private ApiClient apiClient;
    String header;
    private static String BUNDLE_KEY_HEADER = "BUNDLE_KEY_HEADER";
    /**
     * Server time string from getCurrentTimeStamp; it fills the {1} slot of the MD5 template and
     * the t parameter of the link.
     */
    private String timestamp;
    /**
     * Hash from getMD5Hash without quotes; it becomes the h parameter of the link.
     */
    private String hashKey;
    private String publicKey;

    @BindView(R.id.ll_form_container)
    LinearLayout llFormContainer;

    public static MemberDownloadCardFragment newInstance(String header) {
        MemberDownloadCardFragment mz = new MemberDownloadCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_KEY_HEADER, header);
        mz.setArguments(bundle);
        return mz;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_card, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        apiClient = new ApiClient(getActivity());
        fetchData();
        initView();
        updateFormData();
    }

    private void fetchData() {

        if (getArguments() != null) {

            header = getArguments().getString(BUNDLE_KEY_HEADER);
        }
    }

    private void initView() {
        ViewGroup.LayoutParams params = llFormContainer.getLayoutParams();
        params.width = AppUtil.getScreenWidth();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        llFormContainer.setLayoutParams(params);
    }

    private void updateFormData() {
        final LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.HORIZONTAL);

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // The larger top margin (20) gives the single button extra space above it in the row.
        params.setMargins(10, 20, 10, 10);

        Button btnDownloadCard = new Button(getActivity());
        btnDownloadCard.setLayoutParams(params);
        btnDownloadCard.setPadding(5, 5, 5, 5);
        btnDownloadCard.setText(R.string.member_download_card);
        btnDownloadCard.setTextColor(getResources().getColor(R.color.white));
        btnDownloadCard.setBackgroundResource(R.drawable.bg_button_round_golden);
        btnDownloadCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No input to validate; every tap starts the full chain again and queues a new
                // download.
                getCurrentTimeStamp();
            }
        });


        ll.addView(btnDownloadCard);

        llFormContainer.addView(ll);
    }

    private void getCurrentTimeStamp() {
        Log.e(TAG, "getCurrentTimeStamp: ----------------");
        new BaseRequest().getServerTimeDate(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ValueResponse responseData = (ValueResponse) data;
                String digit = AppUtil.extractDigitOnly(responseData.value);
                // Keeps only the digits of the server value and has longToDateTimeStr turn them
                // into the timestamp string.
                timestamp = AppUtil.longToDateTimeStr(digit);
                Log.e(TAG, "getCurrentTimeStamp: timestamp = " + timestamp);
                getMD5Key();
            }

            @Override
            public void failure(ApiError apiError) {
                Log.e(TAG, "failure: apiError = " + apiError);
            }
        });
    }

    private void getMD5Key() {
        new BaseRequest().getMD5Key(apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                // Returns before getActivity is used, because it gives null when the fragment is
                // detached.
                if (!isAdded()) return;
                ValueResponse responseData = (ValueResponse) data;
                String md5Str = responseData.value;
                String memberNo = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();
                Log.e(TAG, "getMD5Key: memberNo = " + memberNo);
                // {0} becomes the member number and {1} the timestamp, then the double quotes are
                // stripped before the hash is requested.
                getMD5Hash(md5Str
                        .replace("{0}", memberNo)
                        .replace("{1}", timestamp)
                        .replaceAll("\"", ""));
            }

            @Override
            public void failure(ApiError apiError) {
            }
        });
    }

    private void getMD5Hash(String keyStr) {
        new BaseRequest().getMD5Hash(apiClient, keyStr, new ApiCallBack() {
            @Override
            public void success(Object data) {
                if (!isAdded()) return;
                ValueResponse responseData = (ValueResponse) data;
                // The value arrives quoted, so "\"abc\"" becomes abc; the download starts only
                // after hashKey is set.
                hashKey = responseData.value.replaceAll("\"", "");
                Log.e(TAG, "getMD5Hash: start download card");
                downloadMemberCard();
            }

            @Override
            public void failure(ApiError apiError) {

            }
        });
    }

    /**
     * enqueue returns at once and the system service does the transfer. The file is saved as
     * memberCard.png in the public Downloads folder, and a notification shows during and after the
     * download.
     */
    private void downloadMemberCard() {
        DownloadManager downloadmanager = (DownloadManager) getActivity().
                getSystemService(Context.DOWNLOAD_SERVICE);
        // The link is trimmed before Uri.parse so stray whitespace does not end up in the request.
        String url = getDownloadLink().trim();
        Log.e(TAG, " , link: " + url );
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setDestinationInExternalPublicDir(Environment.
                DIRECTORY_DOWNLOADS, "memberCard.png");
        request.setTitle(getString(R.string.menu_mz_download_member_card));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("image/png");
        downloadmanager.enqueue(request);
    }

    /**
     * Builds the card link from the domain and query values. For member 123, timestamp T, hash H
     * and name "A B" it gives domain +
     * "zh-HK/DataFeed/DownloadCard.aspx?memberno=123&bydownload=1&t=T&h=H&membername=A%20B". Only
     * spaces in the name are encoded.
     */
    private String getDownloadLink() {
        String memberNo = SharePreferenceHelper.defaultHelper(getActivity()).getMemberNumber();
        String membername = SharePreferenceHelper.defaultHelper(getActivity()).getMemberName();
        String prefix = AppBuildConfig.getDomain()+"zh-HK/DataFeed/DownloadCard.aspx?memberno=";
        String post = "&bydownload=1";
        String t = "&t=";
        String h = "&h=";
        String memberName = "&membername=";
        return prefix+memberNo+post+t+timestamp+h+hashKey+memberName+membername.replaceAll(" ", "%20");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
