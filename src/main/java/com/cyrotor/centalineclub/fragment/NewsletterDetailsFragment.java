/*
 * Shows one newsletter folder as a swipeable page gallery with a thumbnail strip and a page
 * counter, and lets the user share a page image together with the folder's link. The folder and
 * its URL travel in the arguments built by newInstance. onViewCreated moves the host activity's
 * collapsing toolbar into this fragment's view, then requests the folder's pages; only the success
 * callback builds the pager, its listeners and the share button. A tap on the pager hides or shows
 * the toolbar, counter and thumbnails together and switches window full screen to match, and
 * onDestroy returns the toolbar to the activity's app bar.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.adapter.GalleryPagerAdapter;
import com.cyrotor.centalineclub.model.PageItem;
import com.cyrotor.centalineclub.network.ApiCallBack;
import com.cyrotor.centalineclub.network.ApiClient;
import com.cyrotor.centalineclub.network.ApiError;
import com.cyrotor.centalineclub.network.request.NewsletterDetailsRequest;
import com.cyrotor.centalineclub.network.response.NewsletterDetailsResponse;
import com.cyrotor.centalineclub.view.CustomViewPager;
import com.cyrotor.reservation.util.MUtil;
import com.cyrotor.reservation.util.StringUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class NewsletterDetailsFragment extends BaseFragment
{
    /**
     * Argument keys written by newInstance and read back by fetchData and addAnalytics.
     */
    private static String BUNDLE_FOLDER = "BUNDLE_FOLDER";
    private static String BUNDLE_FOLDER_URL = "BUNDLE_FOLDER_URL";
    /**
     * Captured in setContentUnderAppBar so that setContentBelowAppBar can find the app bar again
     * after the toolbar has been moved out of it.
     */
    CoordinatorLayout   coordinatorLayout;
    String folder;
    String folderUrl;
    ViewGroup thisView;
    /**
     * Belongs to the host activity; this fragment moves it into its own view while shown and must
     * put it back.
     */
    private CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.pager)
    CustomViewPager pager;
    @BindView(R.id.hsv_thumbnails)
    View            hsvThumbnails;
    @BindView(R.id.thumbnails)
    LinearLayout thumbnails;
    @BindView(R.id.tv_page_num)
    TextView      tvPageNum;

    private GalleryPagerAdapter galleryPagerAdapter;
    private LinearLayoutManager lm;
    /**
     * Empty until the request succeeds, then replaced by the response's list; the counter text and
     * the share button both read it.
     */
    private List<PageItem>      pageList = new ArrayList<>();
    /**
     * Holds the index last reported by onPageSelected.
     */
    private int                 currentPosition;
    private ApiClient           apiClient;

    /**
     * Stores both strings in the argument bundle so they are restored with the fragment.
     */
    public static NewsletterDetailsFragment newInstance(String folder, String folderUrl)
    {
        NewsletterDetailsFragment fragment = new NewsletterDetailsFragment();
        Bundle                    bundle   = new Bundle();
        bundle.putString(BUNDLE_FOLDER, folder);
        bundle.putString(BUNDLE_FOLDER_URL, folderUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated with no root, so the view is not attached here; the fragment manager attaches
        // it after this returns.
        View v = inflater.inflate(R.layout.fragment_newsletter_details, null, false);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Must be fetched before setContentUnderAppBar, which moves this toolbar.
        collapsingToolbar = mActivity.getCollapsingToolbar();
        setContentUnderAppBar();
        ButterKnife.bind(this, view);
        // Created before fetchData, which passes it to the request.
        apiClient = new ApiClient(this.getActivity());
        fetchData();
        addAnalytics();
    }

    /**
     * Reads the folder from the arguments directly and records the screen view only when that
     * folder is non-empty.
     */
    private void addAnalytics()
    {
        String folder = null;
        if (getArguments() != null)
        {
            folder = getArguments().getString(BUNDLE_FOLDER);
        }
        if (!StringUtil.isEmpty(folder))
        {
            MUtil.getInstance()
                 .addAnalytics("NewsletterDetails", folder, "NewsletterDetailsFragment", getContext());
        }

    }

    /**
     * Relies on this view already sitting two levels below the coordinator layout, since the
     * grandparent is cast to it. The toolbar is detached from its current parent and inserted at
     * childCount - 1, just before the last child. For example, with three children it lands at
     * index 2, and the last child keeps drawing on top of it.
     */
    private void setContentUnderAppBar()
    {
        thisView = (ViewGroup) this.getView();
        coordinatorLayout = (CoordinatorLayout) thisView.getParent()
                                                        .getParent();
        ViewGroup parent = (ViewGroup) collapsingToolbar.getParent();
        parent.removeView(collapsingToolbar);
        thisView.addView(collapsingToolbar, thisView.getChildCount() - 1);
    }

    /**
     * Undoes setContentUnderAppBar. The toolbar is made visible and full screen is cleared first,
     * because toggleUIVisibility may have left both hidden. The app bar is assumed to be the
     * coordinator's first child, and the scroll flags are set again so the toolbar scrolls, snaps
     * and collapses inside it.
     */
    private void setContentBelowAppBar()
    {
        collapsingToolbar.setVisibility(View.VISIBLE);
        cancelFullScreen();
        thisView.removeView(collapsingToolbar);
        AppBarLayout appBarLayout = (AppBarLayout) coordinatorLayout.getChildAt(0);
        appBarLayout.addView(collapsingToolbar, 0);
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingToolbar.getLayoutParams();
        layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                                    | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                                    | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        collapsingToolbar.setLayoutParams(layoutParams);
    }

    /**
     * Treats the toolbar's visibility as the single source of truth, so all three views always get
     * the same value. For example, a visible toolbar makes all three GONE and enters full screen;
     * the next tap shows them and leaves full screen.
     */
    private void toggleUIVisibility()
    {
        boolean isShowing = collapsingToolbar.getVisibility() == View.VISIBLE;
        int     visibility = isShowing ? View.GONE : View.VISIBLE;
        collapsingToolbar.setVisibility(visibility);
        tvPageNum.setVisibility(visibility);
        hsvThumbnails.setVisibility(visibility);

        if (isShowing)
        {
            setFullScreen();
        }
        else
        {
            cancelFullScreen();
        }
    }

    /**
     * Returns the borrowed toolbar before the base class finishes destroying the fragment.
     */
    @Override
    public void onDestroy()
    {
        setContentBelowAppBar();
        super.onDestroy();
    }

    /**
     * Called only after the page list has arrived.
     */
    private void addListener()
    {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i1)
            {

            }

            @Override
            public void onPageSelected(int i)
            {
                // The counter is one-based: selecting index 2 of 10 pages shows "3/10".
                tvPageNum.setText((i + 1) + "/" + pageList.size());
                currentPosition = i;
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
        // The pager's own event callback is the tap that hides or shows the surrounding UI.
        pager.setEventListener(() -> toggleUIVisibility());
    }

    /**
     * Without arguments, folder stays null and is still sent in the request.
     */
    private void fetchData()
    {

        if (getArguments() != null)
        {
            folder = getArguments().getString(BUNDLE_FOLDER);
            folderUrl = getArguments().getString(BUNDLE_FOLDER_URL);
        }
        // The loading dialog is hidden in both callbacks; on failure the pager keeps no adapter
        // and no share button appears.
        showLoadingDialog(getActivity());
        new NewsletterDetailsRequest().fetchNewsletterByFolder(getActivity(), apiClient, folder, new ApiCallBack()
        {
            @Override
            public void success(Object response)
            {
                NewsletterDetailsResponse resp = (NewsletterDetailsResponse) response;
                // The list is replaced rather than filled, so initView must run after this
                // assignment to hand the adapter the new list.
                pageList = resp.pageList;
                initView();
                addListener();
                hideLoadingDialog();
            }

            @Override
            public void failure(ApiError error)
            {
                hideLoadingDialog();
            }
        });
    }

    /**
     * The adapter receives the pager and the thumbnail container so that it can build and drive
     * both.
     */
    private void initView()
    {
        galleryPagerAdapter = new GalleryPagerAdapter(getActivity(), pageList, pager, thumbnails);
        pager.setAdapter(galleryPagerAdapter);
        // Keeps up to six pages on each side of the current one alive.
        pager.setOffscreenPageLimit(6);
        // The first page is set here because the page change listener is attached only later, in
        // addListener.
        tvPageNum.setText("" + 1 + "/" + pageList.size());

        mActivity.showShareButton();
        // Always shares the first page's image, whichever page is showing, and does nothing when
        // there are no pages.
        mActivity.setShareButtonListener(v -> {
            if (pageList.isEmpty())
            {
                return;
            }
            String      imgUrl                = pageList.get(0).pageUrl;
            DownloadImage downloadImageTask = new DownloadImage();
            downloadImageTask.execute(imgUrl);

        });
    }

    /**
     * Compresses the bitmap to a full-quality JPEG in memory, deletes any earlier file at the
     * cache path, recreates it and writes the bytes. On an IOException it returns without sharing;
     * the finally block closes both streams either way.
     */
    private void shareIntent(Bitmap imageBitmap)
    {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        String              webAddress   = folderUrl;
        ByteArrayOutputStream bytes        = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File fileDir = new File(getDownloadFolderPath(getContext()));
        if (fileDir.exists())
        {
            fileDir.delete();
        }
        Log.e(TAG, "shareIntent: f path = " + fileDir.getPath());
        FileOutputStream fo = null;
        try
        {
            fileDir.createNewFile();
            fo = new FileOutputStream(fileDir);
            fo.write(bytes.toByteArray());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        finally
        {
            try
            {
                bytes.close();
                if (fo != null)
                {
                    fo.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // The authority must match the FileProvider declared as package name plus ".fileProvider".
        // The URI is built only when the write above succeeded.
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", fileDir));
        // The folder's web link goes out as text alongside the image stream.
        intent.putExtra(Intent.EXTRA_TEXT, webAddress);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
    }

    /**
     * Downloads and decodes one image off the UI thread, then hands it to shareIntent; the loading
     * dialog covers the whole download.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showLoadingDialog(getActivity());
        }

        /**
         * Uses only the first URL passed to execute. Any exception, or a stream that BitmapFactory
         * cannot decode, leaves the result null.
         */
        @Override
        protected Bitmap doInBackground(String... URL)
        {
            String   imageURL     = URL[ 0 ];
            Bitmap   bitmap       = null;
            try
            {
                // Download Image from URL
                try (InputStream input  = new URL(imageURL).openStream())
                {
                    // Decode Bitmap
                    bitmap = BitmapFactory.decodeStream(input);
                }
            }
            catch (Exception e)
            {
                hideLoadingDialog();
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            hideLoadingDialog();
            // Nothing to share when the download failed
            if (result != null)
            {
                shareIntent(result);
            }
        }
    }

    /**
     * Returns a file path, not a folder: the external cache dir, a separator and a fixed file
     * name. Each share therefore overwrites the previous image.
     */
    public String getDownloadFolderPath(Context context)
    {
        return context.getExternalCacheDir() + File.separator + "temporary_file.jpg";
    }

    /**
     * Window.setFlags changes only the bits inside the mask; here both value and mask are
     * FLAG_FULLSCREEN.
     */
    private void setFullScreen()
    {
        mActivity.getWindow()
                 .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void cancelFullScreen()
    {
        // Because only bits inside the FLAG_FULLSCREEN mask change, this call clears
        // FLAG_FULLSCREEN.
        mActivity.getWindow()
                 .setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Hides the share button that initView showed on the activity.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mActivity.hideShareButton();
    }
}
