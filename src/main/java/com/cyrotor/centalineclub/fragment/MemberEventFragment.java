/*
 * Shows a paged list of member events and opens the details of the one tapped. onViewCreated binds
 * the views, creates the ApiClient, requests page 1 and sets up the RecyclerView with an endless
 * scroll listener. Each later page is requested from onLoadMore, and each successful response is
 * appended through the adapter. The first page also sets up the list again and hides the loading
 * dialog. The PAGE_NO and PAGE_END fields are shared by the scroll listener and the request
 * callback and decide whether more pages are fetched.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.adapter.EventAdapter;
import com.cyrotor.centalineclub.controller.EndlessScrollListener;
import com.cyrotor.centalineclub.model.ArticleWithNode;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.MemberEventListRequest;
import com.cyrotor.centalineclub.network.response.ArticleListWithNodeResponse;
import com.cyrotor.reservation.util.MUtil;

import java.util.ArrayList;
import java.util.List;

public class MemberEventFragment extends BaseFragment {
    @BindView(R.id.fl_details) FrameLayout flDetails;
    @BindView(R.id.recycler_view) RecyclerView rvEvent;

    LinearLayoutManager layoutManager;

    EventAdapter eventAdapter;
    ApiClient apiClient;
    /**
     * List handed to EventAdapter; toEventDetails indexes it by the tapped position to find the
     * article to open.
     */
    List<ArticleWithNode> articleList = new ArrayList<>();

    /**
     * Set after every successful page: true when that page came back empty, after which onLoadMore
     * stops requesting.
     */
    private boolean PAGE_END = false;
    /**
     * Current page, starting at 1; onLoadMore overwrites it with the listener's page number before
     * each fetch.
     */
    private int PAGE_NO = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        apiClient = new ApiClient(getActivity());
        fetchData(PAGE_NO);
        initView();
    }

    private void fetchData(int pageNo) {
        // Checks the field, not the pageNo argument, so only while PAGE_NO is still 1 is a
        // blocking dialog shown; later pages load without it.
        if(PAGE_NO == 1) {
            showLoadingDialog(getActivity());
        }

        new MemberEventListRequest().fetchMemberEventList(getActivity(), apiClient, pageNo, new ApiCallBack() {
            @Override
            public void success(Object responseObj) {
                ArticleListWithNodeResponse articleListResponse = (ArticleListWithNodeResponse) responseObj;
                Log.d("articleListResponse", "articleListResponse: " + pageNo + " " + articleListResponse.getArticleList());

                List<ArticleWithNode> videoItems = articleListResponse.getArticleList();
                // On the first page the list is set up again before items are added. The dialog is
                // hidden here, so it stays up if the response fails to parse.
                if(PAGE_NO == 1) {
                    initRecyclerView();
                    hideLoadingDialog();
                }
                updateRecyclerView(videoItems);
                // For example, if page 4 returns 0 items, PAGE_END becomes true and further scroll
                // callbacks fetch nothing.
                PAGE_END = articleListResponse.getArticleList().size() == 0;
            }

            @Override
            public void failure(ApiError e) {
                hideLoadingDialog();
            }
        });
    }

    private void updateRecyclerView(List<ArticleWithNode> videoList) {
        eventAdapter.addArticleItems(videoList);
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvEvent.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvEvent.setLayoutManager(layoutManager);
        eventAdapter = new EventAdapter(getActivity(), articleList, onItemClickListener);
        rvEvent.setAdapter(eventAdapter);
        // The listener reports the next page number, which becomes PAGE_NO and is fetched unless
        // the end was reached.
        rvEvent.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                PAGE_NO = page;
                Log.d("onLoadMore", "onLoadMore: " + page);
                if(!PAGE_END) {
                    fetchData(PAGE_NO);
                }
            }
        });

        // Runs inside initRecyclerView, so it logs once each time the list is set up.
        MUtil.getInstance().addAnalytics("MemberEvent", "會員活動", "MemberEventFragment", getContext());
    }

    AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        toEventDetails(position);
    };

    /**
     * Only opens the details when hosted by ClubActivity, titling the pushed fragment with
     * menu_event and passing the summary article at that position.
     */
    private void toEventDetails(int position) {
        if (getActivity() instanceof ClubActivity) {
            mActivity.pushFragment(MemberEventDetailsFragment.newInstance(articleList.get(position).article), R.string.menu_event);
        }
    }

    /**
     * Asks the host activity to reload the user info when this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getUserInfo();
    }
}
