/*
 * Shows a list of FAQ articles in a RecyclerView. The view is bound and the list set up at once
 * with an empty article list; the request callback then replaces articleList and builds a new
 * layout manager and adapter over it. onDestroyView unbinds, which sets rvFaq to null, and the
 * callback checks for that before touching the list view.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.FaqAdapter;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.FaqRequest;
import com.cyrotor.centalineclub.network.response.ArticleListResponse;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView rvFaq;

    LinearLayoutManager lm;

    Unbinder unbinder;

    ApiClient apiClient;

    List<Article> articleList = new ArrayList<>();
    FaqAdapter faqAdapter;

    public FaqFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        apiClient = new ApiClient(getActivity());
        // fetchData is started before initView; initView shows the empty list first, and the
        // success callback rebuilds the adapter over the fetched articles.
        fetchData();
        initView();
    }


    private void fetchData() {
        showLoadingDialog(getActivity());
        new FaqRequest().fetchFaq(getActivity(), apiClient, new ApiCallBack() {
            @Override
            public void success(Object data) {
                ArticleListResponse response = (ArticleListResponse) data;
                // A new list instead of a cleared one, so the adapter built earlier keeps its old
                // list and the new adapter gets the fresh data.
                articleList = new ArrayList<>();
                articleList.addAll(response.articleList);

                // rvFaq is null once onDestroyView has unbound the view, so a response that
                // arrives after that only updates articleList.
                if (rvFaq != null) {
                    initRecyclerView();
                }
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError apiError) {
                hideLoadingDialog();
            }
        });
    }


    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvFaq.setHasFixedSize(false);

        // Each call creates a fresh layout manager and adapter, so it can run both from initView
        // and from the fetch callback.
        lm = new LinearLayoutManager(getActivity());
        rvFaq.setLayoutManager(lm);

        faqAdapter = new FaqAdapter(articleList);
        rvFaq.setAdapter(faqAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The adapter and layout manager are dropped with the view, and initRecyclerView recreates
        // them the next time it runs.
        faqAdapter = null;
        lm = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.getUserInfo();
    }
}
