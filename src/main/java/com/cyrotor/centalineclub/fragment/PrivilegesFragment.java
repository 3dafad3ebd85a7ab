/*
 * Shows a list of member privilege articles and, when a row is tapped, a popup with that article's
 * details. onViewCreated binds the views, starts the privileges request and builds the
 * RecyclerView. The success callback replaces articleList and remark and rebuilds the adapter. The
 * adapter's click callback passes the row position and a tab index to showPopup. Inside the popup,
 * three tabs and a ScrollView drive each other: picking a tab scrolls to its section, and
 * scrolling selects the matching tab, while the isCodeSelect and isCodeScroll fields stop each
 * side from re-triggering the other.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.PrivilegesAdapter;
import com.cyrotor.centalineclub.common.Constants;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;
import com.cyrotor.centalineclub.config.AppBuildConfig;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.Attachments;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.PrivilegesRequest;
import com.cyrotor.centalineclub.network.response.ArticleListResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.centalineclub.utils.ImageUtil;
import com.cyrotor.reservation.activity.MenuActivity;
import com.cyrotor.reservation.base.BaseConfig;
import com.cyrotor.reservation.util.MUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PrivilegesFragment extends BaseFragment  {
    @BindView(R.id.recycler_view)
    RecyclerView rvPrivileges;
    @BindView(R.id.fl_details)
    FrameLayout flDetails;
    @BindView(R.id.fl_bg)
    FrameLayout flBg;

    PrivilegesAdapter privilegesAdapter;
    /**
     * Starts empty, so the first adapter is built with no rows. showPopup indexes this list by
     * adapter position, so it must be the same list the current adapter was built from.
     */
    List<Article> articleList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    ApiClient apiClient;

    /**
     * Remark text from the last successful response, handed to the adapter; null until the first
     * success.
     */
    private String remark;

    /**
     * True between a tab.select() made by the scroll listener and the onTabSelected it triggers,
     * which clears the flag instead of scrolling.
     */
    boolean isCodeSelect = false;
    /**
     * Set before the tab listener calls scrollTo, so the next onScrollChange clears it instead of
     * selecting a tab again.
     */
    boolean isCodeScroll = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The client must exist before fetchData uses it.
        apiClient = new ApiClient(getActivity());
        // The request is asynchronous and returns at once. initView then attaches an adapter over
        // the still-empty list until the response arrives.
        fetchData();
        initView();

    }

    private void fetchData() {
        showLoadingDialog(getActivity());
        flBg.setBackgroundResource(R.color.bg_grey_privileges);
        PrivilegesRequest privilegesRequest = new PrivilegesRequest();
        privilegesRequest.fetchPrivileges(getActivity(), apiClient, new ApiCallBack() {
            @Override
            public void success(Object response) {
                ArticleListResponse articleListResponse = (ArticleListResponse)response;
                Log.d("articleListResponse", "articleListResponse: " + response);

                remark = articleListResponse.remark;
                // A fresh list replaces the old one, so the adapter built on the old list would be
                // stale; initRecyclerView therefore builds a new adapter instead of notifying the
                // old one.
                articleList = new ArrayList<>();
                articleList.addAll(articleListResponse.articleList);
                initRecyclerView();
                hideLoadingDialog();


            }

            @Override
            public void failure(ApiError error) {
                // On failure, only the dialog is closed and articleList keeps its previous
                // contents, which are empty on the first load.
                hideLoadingDialog();
            }
        });

    }


    private void initView() {
        initRecyclerView();
        MUtil.getInstance().addAnalytics("Privileges", "會員優惠" ,"PrivilegesFragment",getContext());
    }


    /**
     * Runs once from initView and again after each successful fetch, creating a new layout manager
     * and adapter each time.
     */
    private void initRecyclerView() {
        rvPrivileges.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvPrivileges.setLayoutManager(layoutManager);
        privilegesAdapter = new PrivilegesAdapter(getActivity(), articleList, onItemClickListener, remark);
        rvPrivileges.setAdapter(privilegesAdapter);

    }

    /**
     * tabIndex comes from the adapter and is mapped to a popup tab in the post block at the end of
     * showPopup.
     */
    PrivilegesAdapter.PrivilegesItemClick onItemClickListener = (position, view, tabIndex) -> {
        showPopup(position, view, tabIndex);
    };

    /**
     * Builds a popup for the article at position: fills its text, badges, picture and PDF link
     * from the article, wires the tab and scroll sync, shows it over the flDetails area, then
     * selects the starting tab.
     */
    public void showPopup(int position, View v, int tabIndex) {
        Article data = articleList.get(position);
        View popupView = getActivity().getLayoutInflater().inflate(R.layout.view_privileges_details, null);
        // The popup takes the measured height of flDetails, so it covers that frame's height; this
        // is 0 if flDetails has not been laid out yet.
        int height = flDetails.getMeasuredHeight();
        int width = LinearLayout.LayoutParams.MATCH_PARENT;

        final PopupWindow popupWindow = new PopupWindow(popupView, width, height);

        TextView tvArticleTitle = popupView.findViewById(R.id.tv_article_title);
        TextView tvArticleDesc = popupView.findViewById(R.id.tv_article_desc);
        TextView tvDetails = popupView.findViewById(R.id.bn_more);
        TextView tvGolden = popupView.findViewById(R.id.tv_golden_badge);
        TextView tvSilver = popupView.findViewById(R.id.tv_silver_badge);
        LinearLayout llDetailContainer = popupView.findViewById(R.id.ll_detail_container);
        ConstraintLayout clTabChoose = popupView.findViewById(R.id.cl_tab_choose);
        ImageButton ibClose = popupView.findViewById(R.id.bn_close);
        ImageView ivArticlePic = popupView.findViewById(R.id.iv_article_pic_popup);

        TabLayout tlInfoChoose;
        ScrollView svPrivileges = popupView.findViewById(R.id.sv_privileges);
        TextView full_title = popupView.findViewById(R.id.tv_full_title);
        TextView contact_title = popupView.findViewById(R.id.tv_contact_title);
        TextView get_title = popupView.findViewById(R.id.tv_get_title);
        TextView contact_remark = popupView.findViewById(R.id.tv_contact_remark);

        TextView full_body = popupView.findViewById(R.id.tv_full_body);
        TextView tv_address_text = popupView.findViewById(R.id.tv_address_text);
        TextView tv_phone_text = popupView.findViewById(R.id.tv_phone_text);
        TextView tv_url_text = popupView.findViewById(R.id.tv_url_text);
        TextView tv_get_body = popupView.findViewById(R.id.tv_get_body);
        ImageView ivPdfIcon = popupView.findViewById(R.id.iv_pdf_icon);

        tlInfoChoose = popupView.findViewById(R.id.tl_info_choose);
        // Tabs are added in the order details, contact, get method, which is the index order 0, 1
        // and 2 used by the scroll listener and by the post block.
        TabLayout.Tab tabFirst = tlInfoChoose.newTab().setText(getString(R.string.discounts_details));
        TabLayout.Tab tabSecond = tlInfoChoose.newTab().setText(getString(R.string.contact_method));
        TabLayout.Tab tabThrid = tlInfoChoose.newTab().setText(getString(R.string.get_method));
        tlInfoChoose.addTab(tabFirst);
        tlInfoChoose.addTab(tabSecond);
        tlInfoChoose.addTab(tabThrid);

        LinearLayout iaddress = popupView.findViewById(R.id.i_address);
        LinearLayout iphone = popupView.findViewById(R.id.i_phone);
        LinearLayout iurl = popupView.findViewById(R.id.i_url);

        // 添加底線
        full_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces every paint flag with the underline flag, so anti-aliasing has to be
        // switched back on afterwards.
        full_title.getPaint().setAntiAlias(true);

        contact_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contact_title.getPaint().setAntiAlias(true);

        get_title.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        get_title.getPaint().setAntiAlias(true);

        tlInfoChoose.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int scrollY = 0;
                if (!isCodeSelect){
                    // The tab is found by comparing its text with the same string resources used
                    // to create it.
                    String title = (String) tab.getText();
                    if (getString(R.string.discounts_details).equals(title)) {
                         scrollY = full_title.getTop();
                        isCodeScroll = true;
                    }else if (getString(R.string.contact_method).equals(title)){
                        scrollY = contact_title.getTop();
                        isCodeScroll = true;
                    }else if (getString(R.string.get_method).equals(title)){
                        scrollY = get_title.getTop();
                        isCodeScroll = true;
                    }
                    // If no title matches, scrollY stays 0 and the view scrolls to the top.
                    svPrivileges.scrollTo(0, scrollY);
                }else {
                    isCodeSelect = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 使用ScrollView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener is only set on API 23 and up; on older devices, tab taps still scroll
            // the view but scrolling never changes the tab.
            svPrivileges.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // 如果是程式控制scroll的，就不用tabselect了
                    if (isCodeScroll){
                        isCodeScroll = false;
                    }else {

                        // The section tops are read on every event. For example, with the contact
                        // top at 600 and the get-method top at 1200, a scrollY of 300 selects tab
                        // 0, 800 selects tab 1, and 1500 selects tab 2. A scrollY of exactly 600
                        // or 1200 changes nothing.
                        int scrollYContact = contact_title.getTop();
                        int scrollYgSet = get_title.getTop();

                        // 如果比contract還小
                        if(scrollY < scrollYContact){
                            if(!tlInfoChoose.getTabAt(0).isSelected()) {
                                TabLayout.Tab tab = tlInfoChoose.getTabAt(0);
                                isCodeSelect = true;
                                tab.select();


                            }
                            // 如果contract以及大了，又比get method 小
                        }else if (scrollYContact < scrollY && scrollY < scrollYgSet){
                            if(!tlInfoChoose.getTabAt(1).isSelected()) {
                                TabLayout.Tab tab = tlInfoChoose.getTabAt(1);
                                isCodeSelect = true;
                                tab.select();

                            }
                            // 如果比get method 大
                        }else if(scrollY > scrollYgSet){
                            if(!tlInfoChoose.getTabAt(2).isSelected()){
                                TabLayout.Tab tab = tlInfoChoose.getTabAt(2);
                                isCodeSelect = true;
                                tab.select();

                            }
                        }
                    }
                }
            });
        }

        tvArticleTitle.setText(data.getSubject());
        // The body is HTML and is rendered through Html.fromHtml.
        tvArticleDesc.setText(Html.fromHtml(data.getBody()));
        // 預設隱藏tabchoose出來
        clTabChoose.setVisibility(View.GONE);

        // Each property key is matched against the Constants keys, and unmatched keys are ignored.
        // If a key repeats, the later value overwrites the earlier one.
        List<KeyValueObj> extendProperties = data.getExtendProperties();


        SharePreferenceHelper sharePreferenceHelper = SharePreferenceHelper.defaultHelper(requireContext());
        // 判斷會員資格
        boolean isLogined = SharePreferenceHelper.defaultHelper(requireContext()).hasMemberLogined();
        // Logged-out users get the fixed get-method text. Logged-in users keep the layout's text
        // unless a pickup key matching their tier appears below.
        if (!isLogined){
            tv_get_body.setText(R.string.get_method_detail);
        }
        for (KeyValueObj a : extendProperties) {
            String key = a.getKey();
            if (key.equals(Constants.P_GOLDEN_CARD)) {
                // A badge is shown only when the value is exactly "1"; any other value hides it.
                tvGolden.setVisibility(a.getValue().equals("1") ? View.VISIBLE : View.GONE);
            } else if (key.equals(Constants.P_SILVER_CARD)) {
                tvSilver.setVisibility(a.getValue().equals("1") ? View.VISIBLE : View.GONE);
            } else if (key.equals(Constants.P_REMARKS)) {
                full_body.setText(Html.fromHtml(a.getValue()));
            } else if (key.equals(Constants.P_LOCATION)) {
                tv_address_text.setText(a.getValue());
                // The address row is hidden when the value is empty after trimming. The phone, URL
                // and contact-remark rows follow the same rule.
                iaddress.setVisibility("".equals(a.getValue().trim()) ? View.GONE : View.VISIBLE);

            } else if (key.equals(Constants.P_CONTACT_NO)) {
                tv_phone_text.setText(a.getValue());
                iphone.setVisibility("".equals(a.getValue().trim()) ? View.GONE : View.VISIBLE);

            } else if (key.equals(Constants.P_URL)) {
                tv_url_text.setText(a.getValue());
                iurl.setVisibility("".equals(a.getValue().trim()) ? View.GONE : View.VISIBLE);
            } else if (key.equals(Constants.P_PICKUP_GOLD)) {
                // 金卡會員
                if (isLogined){
                    if (sharePreferenceHelper.isMemberGolden()){
                        tv_get_body.setText(Html.fromHtml(a.getValue()));
                    }
                }

            } else if (key.equals(Constants.P_PICKUP_SILVER)) {
                // 銀卡會員
                if (isLogined){
                    if (!sharePreferenceHelper.isMemberGolden()){
                        tv_get_body.setText(Html.fromHtml(a.getValue()));
                    }
                }

            }else if (key.equals(Constants.P_CONTACT_REMARK)) {
                contact_remark.setText(Html.fromHtml(a.getValue()));
                contact_remark.setVisibility("".equals(a.getValue().trim()) ? View.GONE : View.VISIBLE);

            }
        }

        // Image attachments supply the popup picture, and PDF attachments supply the download link
        // behind ivPdfIcon.
        List<Attachments> attachmentsList = data.getAttachments();
        if(attachmentsList.size() > 0){
            for(Attachments a: attachmentsList) {
                if (a.contentType.contains("image")) {
                    String contentType = a.contentType;
                    int attachmentsId = a.attachmentID;
                    List<KeyValueObj> extendPropertiess = a.extendProperties;
                    if (extendPropertiess != null) {
                        for (KeyValueObj p: extendPropertiess) {
                            String key = p.getKey();
                            // The break leaves only the inner property loop. Another image
                            // attachment captioned icon loads into the same view, so the last such
                            // attachment wins.
                            if ((key.equals("caption") && p.getValue().equals("icon"))){
                                String cUrl = ImageUtil.formatImageUrl(contentType, attachmentsId);
                                ImageUtil.loadImageFromUrl(getActivity(), cUrl, ivArticlePic);
                                break;
                            }

                        }
                    }

                } else if ("application/pdf".equals(a.contentType)){
                    // The path appends series, article and attachment ids plus the file name to
                    // the chosen server base. For example, ids 5, 12 and 34 with a.pdf give
                    // download/5-12-34/a.pdf.
                    StringBuffer menuUrl = new StringBuffer();
                    if (AppBuildConfig.isUseDebugFeed())
                        menuUrl.append(AppBuildConfig.onServer("http://203.0.113.10:8000/"));
                    else
                        menuUrl.append(AppBuildConfig.onServer("https://www.members-portal.example/"));
                    menuUrl.append("cms/attachmentDownload.aspx?download/")
                            .append(data.getSeriesID()).append("-")
                            .append(a.articleID).append("-")
                            .append(a.attachmentID).append("/")
                            .append(a.fileName);

                    // These static fields are overwritten for each PDF attachment, so the last PDF
                    // wins. The click handler starts MenuActivity without any extras.
                    BaseConfig.menuUrl = menuUrl.toString();
                    BaseConfig.menuName = a.fileName;
                    ivPdfIcon.setOnClickListener(view -> {
                         Intent intent = new Intent(requireContext(), MenuActivity.class);
                         mActivity.startActivity(intent);

                    });
                    // The icon is made visible only when a PDF attachment exists; otherwise it
                    // keeps its layout visibility.
                    ivPdfIcon.setVisibility(View.VISIBLE);

                }

            }
        }


        //設置可以獲取集點
        popupWindow.setFocusable(true);

        //設置動畫
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        //設置對話框背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.dark_grey_transparent)));
        //pop內容點擊不響應 dismiss (只能點取消關閉)
        llDetailContainer.setOnClickListener(view -> {});
        // pop的取消關閉
        ibClose.setOnClickListener(view -> popupWindow.dismiss());
        // 連彈窗外面也要點掉
        popupView.setOnClickListener(view -> popupWindow.dismiss());

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // The popup is shown at END gravity, offset down by the screen height minus the flDetails
        // height. For example, a 2000 px screen and a 1400 px frame give y = 600.
        popupWindow.showAtLocation(v, Gravity.END , 0, AppUtil.getScreenHeight() - flDetails.getMeasuredHeight());

        // Posting defers the selection until the scroll view is laid out, so the getTop values
        // read in onTabSelected are measured. A tabIndex of 2 selects the contact tab, 3 selects
        // the get-method tab, and any other value selects details.
        svPrivileges.post(() -> {
            if (tabIndex == 2){
                TabLayout.Tab tab = tlInfoChoose.getTabAt(1);
                tab.select();
            }else if(tabIndex == 3){
                TabLayout.Tab tab = tlInfoChoose.getTabAt(2);
                tab.select();
            }else {
                TabLayout.Tab tab = tlInfoChoose.getTabAt(0);
                tab.select();
            }

        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //重整個人資料
        Log.e("Fragment後退4","執行了");
        // When the fragment is destroyed, mActivity from the base class is asked to reload the
        // user's info.
        mActivity.getUserInfo();
    }
}
