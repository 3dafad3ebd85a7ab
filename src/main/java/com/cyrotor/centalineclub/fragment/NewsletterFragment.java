/*
 * Lists newsletter folders in a three-column grid and opens the chosen one in
 * NewsletterDetailsFragment. onViewCreated binds the views, starts the fetch and builds the grid
 * at once from the still-empty list. The success callback swaps in a new list and rebuilds the
 * adapter. A tap looks up the folder's newsletter URL in its extended properties and pushes the
 * details screen with the folder and that URL.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.adapter.EBookAdapter;
import com.cyrotor.centalineclub.common.Constants;
import com.cyrotor.centalineclub.model.EBookFolder;
import com.cyrotor.centalineclub.model.KeyValueObj;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.NewsletterRequest;
import com.cyrotor.centalineclub.network.response.NewsletterResponse;
import com.cyrotor.centalineclub.utils.AppUtil;
import com.cyrotor.reservation.util.MUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsletterFragment extends BaseFragment
{

    private static final String Arg_PrevTitle = "prev_title";
    /**
     * Replaced with a fresh list on every successful fetch; grid positions index into it.
     */
    List<EBookFolder> newsletterList = new ArrayList<>();
    ApiClient         apiClient;
    EBookAdapter      eBookAdapter;
    GridLayoutManager lm;
    @BindView(R.id.recycler_view)
    RecyclerView rvNewsletter;
    @BindView(R.id.tv_remarks)
    TextView     tvRemarks;
    @BindView(R.id.fl_details)
    FrameLayout  flDetails;
    @BindView(R.id.fl_bg)
    FrameLayout  flBg;
    /**
     * Filled in setArguments from the value that getInstance stores.
     */
    private String prevTitle;

    /**
     * The adapter reports the tapped grid position, which is used directly as an index into
     * newsletterList.
     */
    AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        toEventDetails(position);
    };

    public static NewsletterFragment getInstance(String prevTitle)
    {
        NewsletterFragment fragment = new NewsletterFragment();
        Bundle             bundle   = new Bundle();
        bundle.putString(Arg_PrevTitle, prevTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before initView touches them. The grid is built right away with the
        // empty list, and the success callback builds it again once data arrives.
        ButterKnife.bind(this, view);
        apiClient = new ApiClient(this.getActivity());
        fetchData();
        initView();
    }


    private void fetchData()
    {
        showLoadingDialog(getActivity());
        new NewsletterRequest().fetchAllNewsletter(getActivity(), apiClient, new ApiCallBack()
        {
            @Override
            public void success(Object response)
            {
                NewsletterResponse resp = (NewsletterResponse) response;
                Log.d("newsletterListResponse", "newsletterListResponse: " + response);
                newsletterList = new ArrayList<>();
                // Copies the items into a new list, so the response's own list is not the one held
                // here.
                newsletterList.addAll(resp.newsletterList);

                initRecyclerView();
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error)
            {
                hideLoadingDialog();
            }
        });
    }

    private void initView()
    {

        // Background and zero padding are set here in code.
        flBg.setBackgroundResource(R.color.dark_grey);
        rvNewsletter.setPadding(0, 0, 0, 0);

        initRecyclerView();

        // The remarks line is hidden when the locale is Chinese and shown otherwise.
        tvRemarks.setVisibility(AppUtil.isLocaleChinese(getActivity()) ? View.GONE : View.VISIBLE);
        MUtil.getInstance()
             .addAnalytics("Newsletter", "\u8588\u8a0a", "NewsletterFragment", getContext());
    }

    /**
     * Creates a new layout manager and adapter on every call, so calling it after the fetch
     * replaces the empty adapter outright.
     */
    private void initRecyclerView()
    {
        rvNewsletter.setHasFixedSize(false);
        lm = new GridLayoutManager(getActivity(), 3);
        rvNewsletter.setLayoutManager(lm);
        eBookAdapter = new EBookAdapter(getActivity(), newsletterList, onItemClickListener);
        rvNewsletter.setAdapter(eBookAdapter);
    }

    /**
     * Acts only when the host is a ClubActivity. It scans every extended property, and the last
     * one with the newsletter URL key wins. If the list is null or has no match, an empty string
     * is passed. For example, properties [X=a, URL=b, URL=c] give "c".
     */
    private void toEventDetails(int position)
    {
        String newsLetterUrl = "";
        if (getActivity() instanceof ClubActivity)
        {
            EBookFolder folder = newsletterList.get(position);
            List<KeyValueObj> extends_ = folder.eBook.extendProperties;
            if (extends_ != null)
            {
                for (KeyValueObj obj : extends_)
                {

                    if (obj.getKey()
                           .equals(Constants.P_NEWS_LETTER_URL))
                    {
                        newsLetterUrl = obj.getValue();
                    }
                }
            }
            mActivity.pushFragment(NewsletterDetailsFragment.newInstance(folder.folder, newsLetterUrl), R.string.menu_mz_newsletter);
        }
    }

    /**
     * Reads the previous title whenever arguments are set, which assumes a non-null bundle;
     * getInstance always provides one.
     */
    @Override
    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        prevTitle = args.getString(Arg_PrevTitle);
    }

    /**
     * Asks the host activity for the user info again after the base class has destroyed the
     * fragment.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mActivity.getUserInfo();
    }
}
