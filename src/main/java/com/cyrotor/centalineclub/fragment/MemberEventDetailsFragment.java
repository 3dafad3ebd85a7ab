/*
 * Shows the details of one member event as a list of photos. newInstance puts the Article into the
 * fragment arguments. onViewCreated binds the views, creates the ApiClient, then fetchData reads
 * that argument back and requests the full event by its articleID. On success the fetched article
 * replaces the argument one, and the RecyclerView is built from its attachments. Tapping a photo
 * opens a single-image full-screen viewer. addAnalytics reads the same argument on its own and
 * logs the view under the article's subject.
 */
package com.cyrotor.centalineclub.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.EventPhotoAdapter;
import com.cyrotor.centalineclub.model.Article;
import com.cyrotor.centalineclub.model.ArticleWithNode;
import com.cyrotor.centalineclub.model.Attachments;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.MemberEventDetailRequest;
import com.cyrotor.centalineclub.utils.ImageUtil;
import com.cyrotor.reservation.util.MUtil;
import com.stfalcon.frescoimageviewer.ImageViewer;

public class MemberEventDetailsFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance, fetchData and addAnalytics; all three must use the same
     * key or the article is not found.
     */
    private static String BUNDLE_ARTICLE = "BUNDLE_ARTICLE";

    /**
     * Filled by MemberEventDetailsFragment_ViewBinding when ButterKnife.bind runs in
     * onViewCreated, so it is null before then.
     */
    @BindView(R.id.recycler_view) RecyclerView rvEventPhotos;

    private LinearLayoutManager layoutManager;

    private ApiClient apiClient;
    /**
     * Holds the argument article until the detail request succeeds, then the fetched one; the
     * adapter and the click listener both read it.
     */
    Article article;
    private EventPhotoAdapter eventPhotoAdapter;

    /**
     * The article must be non-null, since the log lines call toString and getPlainBody on it. It
     * is stored as a Parcelable argument so it is restored with the fragment.
     */
    public static MemberEventDetailsFragment newInstance(Article article) {
        MemberEventDetailsFragment fragment = new MemberEventDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_ARTICLE, article);
        Log.d(BUNDLE_ARTICLE, "BUNDLE_ARTICLE: " + article);
        Log.d(BUNDLE_ARTICLE, "BUNDLE_ARTICLE: " + article.toString());
        Log.d(BUNDLE_ARTICLE, "BUNDLE_ARTICLE: " + article.getPlainBody());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_details, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before fetchData, because the success callback builds the list on
        // rvEventPhotos.
        ButterKnife.bind(this, view);

        // Created before fetchData, which passes it to the request.
        apiClient = new ApiClient(getActivity());
        fetchData();
        addAnalytics();
    }

    /**
     * Reads the article from the arguments rather than the article field, so it logs the subject
     * passed to newInstance even before the fetch completes. Nothing is logged if arguments or the
     * article are absent.
     */
    private void addAnalytics() {
        Article mAricle = null;
        Bundle args = getArguments();
        if (args != null) {
            mAricle = args.getParcelable(BUNDLE_ARTICLE);
        }
        if(mAricle != null) {
            MUtil.getInstance().addAnalytics("MemberEventDetails", mAricle.getSubject(), "MemberEventDetailsFragment", getContext());
        }
    }

    /**
     * The loading dialog is shown before the request and hidden on both success and failure. On
     * failure the list is never built.
     */
    private void fetchData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            article = arguments.getParcelable(BUNDLE_ARTICLE);
        }
        showLoadingDialog(getActivity());
        new MemberEventDetailRequest().fetchEventDetailList(getActivity(), apiClient, article.articleID, new ApiCallBack() {
            @Override
            public void success(Object responseObj) {
                ArticleWithNode response = (ArticleWithNode) responseObj;
                // Swaps in the server's copy so the photo list uses the attachments from the
                // detail response.
                article = response.article;
                initView();
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError e) {
                hideLoadingDialog();
            }
        });
    }

    private void initView() {
        initRecyclerView();
    }

    private void initRecyclerView() {
        rvEventPhotos.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rvEventPhotos.setLayoutManager(layoutManager);
        // The adapter gets the article, its attachment list and the click listener that maps taps
        // back to attachments.
        eventPhotoAdapter = new EventPhotoAdapter(getActivity(), article, article.getAttachments(), onItemClickListener);
        rvEventPhotos.setAdapter(eventPhotoAdapter);
    }

    /**
     * Subtracts one from the adapter position before indexing the attachments, so position 1 opens
     * attachment 0 and position 3 opens attachment 2.
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Attachments attachments = article.getAttachments().get(position - 1);
            String contentType = attachments.contentType;
            int attachmentID = attachments.attachmentID;
            String imgUrl = ImageUtil.formatImageUrl(contentType, attachmentID, true);
            previewPhoto(imgUrl);
        }
    };

    /**
     * Wraps the one URL in an array, so the viewer opens at index 0 with no other images to swipe
     * to.
     */
    private void previewPhoto(String imgUrl) {
        Log.d(TAG, "previewPhoto: " + imgUrl);
        String[] images = {imgUrl};
        new ImageViewer.Builder(getActivity(), images)
                .setStartPosition(0)
                .show();
    }
}
