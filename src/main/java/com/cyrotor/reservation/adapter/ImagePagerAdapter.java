/*
 * Builds pager pages from a list of image URLs. Each page is a fresh ImageView, created when the
 * pager asks for it, filled asynchronously by the shared ImageLoader, and dropped when the pager
 * destroys it.
 */
package com.cyrotor.reservation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image URL; each image is loaded by Universal Image Loader.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final List<String> imageUrls;

    public ImagePagerAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A new view is made on each call, so a page revisited after it was destroyed is rebuilt
        // and its image requested again.
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // ImageLoader must already be initialised (BaseApplication does this in onCreate), or
        // displayImage throws.
        ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
