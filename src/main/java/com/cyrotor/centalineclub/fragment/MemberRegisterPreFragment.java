/*
 * Shows the "become a member" introduction page. On view creation it fetches content from the API
 * and then builds text views and buttons at runtime into two body containers. The download button
 * saves the form URL in downloadLink, checks the storage write permission, downloads the file with
 * DownloadUtil and opens it in a PDF viewer. When the permission has to be requested first,
 * onRequestPermissionsResult restarts the download after a grant. Other buttons push the online
 * registration fragment or open the handbook link in a web view, and onDestroy asks the host
 * activity to reload user info.
 */
package com.cyrotor.centalineclub.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.BecomeMemberRequest;
import com.cyrotor.centalineclub.network.response.BecomeMemberResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.reservation.ui.RoundProgressDialog;
import com.cyrotor.reservation.util.DownloadUtil;
import com.cyrotor.reservation.util.MUtil;

import java.io.File;
import java.util.List;

/**
 * 申請入會前頁
 */
public class MemberRegisterPreFragment extends BaseFragment {
    /**
     * Request code 11 links the permission request in checkWriteExternalPermission to the matching
     * case in onRequestPermissionsResult. Both sides must use this same constant.
     */
    private final static int REQUEST_EXTERNAL_STORAGE = 11;
    @BindView(R.id.tv_become_member_title)
    TextView tvTitle;
    @BindView(R.id.tv_become_member_second_title)
    TextView tvSecondTitle;
    /**
     * Set in onAttach and used for every view, dialog, API call and navigation in this class.
     */
    private ClubActivity mActivity;
    @BindView(R.id.ll_become_member_body)
    LinearLayout llBody;
    @BindView(R.id.ll_become_member_second_body)
    LinearLayout llSecondBody;
    @BindView(R.id.ll_become_member_container)
    LinearLayout llContainer;

    /**
     * Shared between the download button and the permission callback. It is set before the
     * permission check so that a grant arriving later downloads the same URL.
     */
    private String downloadLink;
    /**
     * Created in onViewCreated; downloadMemberRegister relies on it already existing.
     */
    private RoundProgressDialog progressDialog;
    ApiClient apiClient;
    private String backTag;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be a ClubActivity; any other host throws
        // ClassCastException on attach.
        this.mActivity = (ClubActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root element's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_become_member, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before fetchData, because the response callback writes into the
        // bound title and body views.
        ButterKnife.bind(this, view);
        progressDialog = new RoundProgressDialog(mActivity);
        apiClient = new ApiClient(mActivity);
        // The content request starts on every view creation, so recreating the view fetches the
        // page again.
        fetchData();
    }

    private void fetchData() {
        // The loading dialog is hidden in both the success and the failure callback, so it never
        // stays up after a response arrives.
        showLoadingDialog(mActivity);
        new BecomeMemberRequest().becomeMemberGet(mActivity, apiClient, new ApiCallBack() {
            @Override
            public void success(Object o) {
                BecomeMemberResponse resultObject = (BecomeMemberResponse) o;
                Log.d("becomeMemberResponse", "becomeMemberResponse: " + resultObject);
                // The page is built before the dialog is hidden; an exception while building would
                // leave the dialog showing.
                updateBodySection(resultObject);
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error) {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Builds two vertical layouts. The first gets the silver and gold entries, the remark lines
     * and the apply buttons, and goes into llBody. The second gets the application method lines
     * and the handbook button, and goes into llSecondBody. Only llBody is emptied first.
     */
    private void updateBodySection(BecomeMemberResponse resultObject) {
        llContainer.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.become_member_club);
        llBody.removeAllViews();
        KeyValueObj applicationForm = resultObject.getApplicationForm();
        KeyValueObj silverMember = resultObject.getSilverMember();
        KeyValueObj goldMember = resultObject.getGoldMember();
        List<String> remark = resultObject.getRemark();
        KeyValueObj handBook = resultObject.getHandBook();
        resultObject.getBranchContacts();
        List<String> applicationMethod = resultObject.getApplicationMethod();

        LinearLayout linearLayout = new LinearLayout(mActivity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout linearLayoutSecond = new LinearLayout(mActivity);
        linearLayoutSecond.setOrientation(LinearLayout.VERTICAL);
        // Each membership entry becomes a dark red key line followed by a black value line. The
        // value gets a trailing newline, which leaves a blank line before the next entry.
        if (silverMember != null) {
            TextView silverKey = new TextView(mActivity);
            // getResources needs the fragment to be attached. If the response arrives after
            // detach, the text keeps the default color instead of crashing.
            if (isAdded()) {
                silverKey.setTextColor(getResources().getColor(R.color.text_dark_red));
            }
            silverKey.setText(silverMember.getKey());
            silverKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            TextView silverValue = new TextView(mActivity);
            if (isAdded()) {
                silverValue.setTextColor(getResources().getColor(R.color.text_black));
            }
            String temp = silverMember.getValue();
            temp = temp + "\n";
            silverValue.setText(temp);
            silverValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            linearLayout.addView(silverKey);
            linearLayout.addView(silverValue);
        }

        if (goldMember != null) {
            TextView goldKey = new TextView(mActivity);
            if (isAdded()) {
                goldKey.setTextColor(getResources().getColor(R.color.text_dark_red));
            }
            goldKey.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            goldKey.setText(goldMember.getKey());

            TextView goldValue = new TextView(mActivity);
            if (isAdded()) {
                goldValue.setTextColor(getResources().getColor(R.color.text_black));
            }
            String temp = goldMember.getValue();
            temp = temp + "\n";
            goldValue.setText(temp);
            goldValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            linearLayout.addView(goldKey);
            linearLayout.addView(goldValue);
        }

        // Everything below is inside this block: the apply buttons, the application methods, the
        // handbook button, and adding both layouts to the screen. A null remark list therefore
        // leaves both bodies without content.
        if (remark != null) {
            for (String value : remark) {
                // Remark lines are added only when the locale is Chinese. In any other locale this
                // loop adds no views.
                if (AppUtil.isLocaleChinese(mActivity)) {
                    TextView remarkValue = new TextView(mActivity);
                    if (isAdded()) {
                        remarkValue.setTextColor(getResources().getColor(R.color.text_black));
                    }

                    remarkValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    String temp = value;
                    if (AppUtil.isLocaleChinese(mActivity)) {
                        // A remark that ends with one of these two endings gets a newline
                        // appended, which puts a blank line after it.
                        if (temp.endsWith("各項。") || temp.endsWith("公司。")) {
                            temp = temp + "\n";
                        }
                    } else {
                        if (temp.endsWith("Application.") || temp.endsWith("Limited.")) {
                            temp = temp + "\n";
                        }
                    }
                    remarkValue.setText(temp);
                    linearLayout.addView(remarkValue);
                }
            }

            if (applicationForm != null) {
                LinearLayout llApplyBtContainer = new LinearLayout(mActivity);
                llApplyBtContainer.setOrientation(LinearLayout.VERTICAL);
                // Weight 1 with 10-pixel margins on every side. The same params object is shared
                // by both apply buttons.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                layoutParams.setMargins(10, 10, 10, 10);
                final KeyValueObj finalApplicationForm = applicationForm;
                Button bnDownLoad = new Button(mActivity);
                bnDownLoad.setLayoutParams(layoutParams);
                bnDownLoad.setPadding(5, 5, 5, 5);
                bnDownLoad.setAllCaps(false);
                bnDownLoad.setText(applicationForm.getKey());
                if (isAdded()) {
                    bnDownLoad.setTextColor(getResources().getColor(R.color.white));
                }
                bnDownLoad.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                bnDownLoad.setBackgroundResource(R.drawable.bg_button_round_red);
                bnDownLoad.setOnClickListener(v -> {
                    // The URL is read at click time and stored before the permission check, so the
                    // permission callback can resume with it.
                    downloadLink = finalApplicationForm.getValue();
                    boolean isPermissionGrant = checkWriteExternalPermission(REQUEST_EXTERNAL_STORAGE);
                    // If the permission is not yet granted, the request is now pending and the
                    // click stops here. The analytics event below is logged only when the download
                    // starts right away.
                    if (!isPermissionGrant) return;
                    downloadMemberRegister();
                    MUtil.getInstance().addAnalytics("MemberRegisterPre", "申請入會-下載入會表格", "downloadMemberRegister", mActivity);

                });

                Button bnToApplyOnline = new Button(mActivity);
                bnToApplyOnline.setLayoutParams(layoutParams);
                bnToApplyOnline.setPadding(5, 5, 5, 5);
                bnToApplyOnline.setAllCaps(false);
                bnToApplyOnline.setText(R.string.become_member_apply_online);
                bnToApplyOnline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                if (isAdded()) {
                    bnToApplyOnline.setTextColor(getResources().getColor(R.color.white));
                }
                bnToApplyOnline.setBackgroundResource(R.drawable.bg_button_round_red);
                bnToApplyOnline.setOnClickListener(v -> {
                    toOnlineRegistration();
                    MUtil.getInstance().addAnalytics("MemberRegisterPre", "申請入會-網上申請入會", "toOnlineRegistration", mActivity);
                });
                llApplyBtContainer.addView(bnDownLoad);
                llApplyBtContainer.addView(bnToApplyOnline);
                linearLayout.addView(llApplyBtContainer);
            }

            if (applicationMethod != null) {
                // The counter only moves from 0 to 1, so it marks the first string, which becomes
                // the second title rather than a body line.
                int index = 0;
                for (String str : applicationMethod) {
                    if (index == 0) {
                        tvSecondTitle.setText(str);
                        index++;
                    } else {
                        TextView textView = new TextView(mActivity);
                        if (isAdded()) {
                            textView.setTextColor(getResources().getColor(R.color.text_black));
                        }
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                        // Strings containing "@" are formatted by AppUtil as email content with
                        // the contact subject. LinkMovementMethod then makes any links in them
                        // clickable.
                        if (str.contains("@")) {
                            if (isAdded()) {
                                textView.setText(AppUtil.formatEmailContent(str, getResources().getString(R.string.email_contact_us_subject)));
                            }
                            textView.setMovementMethod(LinkMovementMethod.getInstance());
                        } else {
                            textView.setText(str);
                        }
                        linearLayoutSecond.addView(textView);
                    }
                }
            }

            if (handBook != null) {

                // Weight 0.5 here against 1 for the apply buttons; the margins are again 10
                // pixels.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
                layoutParams.setMargins(10, 10, 10, 10);

                final KeyValueObj finalHandBook = handBook;
                // Stays empty if the fragment is detached; the web view is then opened with an
                // empty title.
                String title = "";
                if (isAdded()) {
                    title = getString(R.string.card_terms_and_conditions);
                }
                final String finalTitle = title;
                Button bnHandBook = new Button(mActivity);
                bnHandBook.setLayoutParams(layoutParams);
                bnHandBook.setPadding(5, 5, 5, 5);
                bnHandBook.setAllCaps(false);
                bnHandBook.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                if (isAdded()) {
                    bnHandBook.setText(getString(R.string.card_terms_and_conditions));
                    bnHandBook.setTextColor(getResources().getColor(R.color.white));
                }
                bnHandBook.setBackgroundResource(R.drawable.bg_button_round_red);
                bnHandBook.setOnClickListener(v -> {
                    String url = finalHandBook.getValue();
                    // A URL whose trimmed form ends in ".pdf" is passed through
                    // AppUtil.getGooglePdfUrl before loading. Any other URL opens in the web view
                    // as it is.
                    if (url.trim().endsWith(".pdf")) {
                        url = AppUtil.getGooglePdfUrl(url);
                    }
                    if (isAdded()) {
                        AppUtil.openWebView(mActivity, finalTitle, url);
                    }
                });
                linearLayoutSecond.addView(bnHandBook);
            }

            // Both built layouts reach the screen only here, after all the entries have been
            // added.
            llBody.addView(linearLayout);
            llSecondBody.addView(linearLayoutSecond);
        }
    }

    /**
     * 檢查讀寫權限
     *
     * @param requestCode 請求代碼
     */
    protected boolean checkWriteExternalPermission(final int requestCode) {
        // Runtime permissions apply from API 23. On older versions the method returns true at
        // once. When the permission is missing, it starts the request and returns false, and the
        // outcome arrives in onRequestPermissionsResult with the given code.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasW = mActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasW != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
                return false;
            }
        }
        return true;
    }

    private void toOnlineRegistration() {
        // Pushes the online form fragment with the registration title resource; the activity
        // manages the back stack.
        mActivity.pushFragment(new MemberRegisterFragment(), R.string.become_member_apply_registration);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code triggers a download; any other code does nothing here.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // an interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadMemberRegister();
                }
                break;
            }
        }
    }

    /**
     * The progress dialog stays up until the download finishes or fails. Success dismisses it
     * directly and then opens the file on the UI thread, while failure posts the dismissal to the
     * UI thread. Progress updates are ignored.
     */
    private void downloadMemberRegister() {
        progressDialog.show();
        DownloadUtil.get().download(downloadLink, mActivity, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                progressDialog.dismiss();
                mActivity.runOnUiThread(() -> openFile(file, mActivity));

            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                mActivity.runOnUiThread(() -> progressDialog.dismiss());
            }
        });
    }

    public void openFile(File file, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The new-task flag lets the viewer start from any Context passed in, not only from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        // The type is always PDF, whatever file was downloaded.
        intent.setDataAndType(uri, "application/pdf");
        try {
            // If no app on the device can show a PDF, the failed launch is swallowed and nothing
            // happens.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No app on the device can view a PDF.
        }
    }

    public void sharePDF(File file) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The authority is the package name plus ".fileProvider" and must match a provider
        // declared in the manifest. getUriForFile throws IllegalArgumentException for a file
        // outside that provider's configured paths.
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", file));
        share.setType("application/pdf");
        // The chooser is shown only while the fragment is attached, because startActivity and
        // getString need a host.
        if (isAdded()) {
            startActivity(Intent.createChooser(share, getString(R.string.share_to)));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the fragment is destroyed, the host activity is asked to reload user info.
        // mActivity is still set at this point.
        mActivity.getUserInfo();
    }
}
