/*
 * Backs a ViewPager over a list of PageItem URLs and loads each page's URL into both the page's
 * ZoomableImageView and a matching thumbnail in the supplied LinearLayout strip. Each thumbnail is
 * tagged with its Integer page position. instantiateItem uses that tag to find an existing
 * thumbnail, and thumbnailIndex uses it to insert new ones in order.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.model.PageItem;
import com.cyrotor.centalineclub.utils.ImageUtil;
import com.cyrotor.centalineclub.view.ZoomableImageView;

import java.util.List;

/**
 * Each page is a zoomable photo. The first time a page is instantiated it also adds a thumbnail to
 * the thumbnails strip, kept in page order, and tapping a thumbnail jumps to that page.
 */
public class GalleryPagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater mInflater;
    List<PageItem> pageItemList;
    ViewPager viewpager;
    LinearLayout thumbnails;
    TextView tvPageNum;


    public GalleryPagerAdapter(Context context, List<PageItem> pageItemList, ViewPager viewpager, LinearLayout thumbnails) {
        this.mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.pageItemList = pageItemList;
        this.viewpager = viewpager;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getCount() {
        return pageItemList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mInflater.inflate(R.layout.view_item_page, container, false);
        container.addView(itemView);

        // Thumbnail size comes from the strip's layout height minus twice its top padding; for
        // example, height 120 and padding 10 give 100 by 100 squares with a right margin of 10.
        // The strip therefore needs a fixed pixel height in its layout params.
        int padding = thumbnails.getPaddingTop();
        int imageSize = padding * 2;
        imageSize = thumbnails.getLayoutParams().height - imageSize;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageSize, imageSize);
        lp.setMargins(0, 0, padding, 0);
        // findViewWithTag compares with equals, so the boxed position finds the thumbnail added
        // for this page on an earlier instantiation.
        ImageView imageView = thumbnails.findViewWithTag(position);
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(lp);
            imageView.setOnClickListener(v -> {
                // The lambda captures this page's position, so tapping the thumbnail moves the
                // pager to that page.
                viewpager.setCurrentItem(position);
            });
            imageView.setTag(position);
            thumbnails.addView(imageView, thumbnailIndex(position));
        }

        ZoomableImageView imageViewMain = itemView.findViewById(R.id.iv_item_photo);
        ImageUtil.loadImageFromUrl(mContext, pageItemList.get(position).pageUrl, imageViewMain);
        // The thumbnail image is loaded again on every instantiation, even when the thumbnail
        // already existed.
        ImageUtil.loadImageFromUrl(mContext, pageItemList.get(position).pageUrl, imageView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the inflated root and is cast to LinearLayout, so the root of
        // view_item_page must be a LinearLayout.
        container.removeView((LinearLayout) object);
    }

    private int thumbnailIndex(int position) {
        // Returns the index of the first child whose Integer tag is greater than position, or the
        // child count to append at the end; for example, tags 0, 1 and 4 with position 2 give
        // index 2, so the new thumbnail goes before page 4.
        int count = thumbnails.getChildCount();
        for (int i = 0; i < count; i++) {
            Object tag = thumbnails.getChildAt(i).getTag();
            if (tag instanceof Integer && (Integer) tag > position) {
                return i;
            }
        }
        return count;
    }
}
