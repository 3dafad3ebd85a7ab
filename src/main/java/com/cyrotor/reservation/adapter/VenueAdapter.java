/*
 * Shows venue cards with title, address, phone and opening hours, plus a paged image gallery with
 * previous and next arrows and a page counter. Tapping the reservation area dials the venue
 * through MUtil and logs an analytics event. The menu icon opens MenuActivity with a title extra.
 * isFirst and the item view's tag let onBindViewHolder skip rebinding position 0 when it already
 * shows the same bean, which leaves that card's pager on its current page. bind must supply the
 * list before layout.
 */
package com.cyrotor.reservation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.activity.MenuActivity;
import com.cyrotor.reservation.base.BaseViewHolder;
import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.util.DisplayUtil;
import com.cyrotor.reservation.util.MUtil;

import java.util.List;

import javax.inject.Inject;

public class VenueAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<VenueBean.AddressesBean> venueList;
    /**
     * Stays false until the first bind. After that, a repeat bind of position 0 with the same bean
     * returns early.
     */
    private boolean isFirst;

    @Inject
    public VenueAdapter(Context context, Activity activity) {
        mContext = context;
        mActivity = activity;
        mInflater = LayoutInflater.from(context);
    }

    public void bind(List<VenueBean.AddressesBean> venueList) {
        this.venueList = venueList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(mInflater.inflate(R.layout.item_venue_reservation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The tag is compared by reference, so a new list holding an equal but distinct bean still
        // rebinds.
        if (isFirst && position == 0 && holder.itemView.getTag() == venueList.get(position)) return;
        isFirst = true;
        final VenueBean.AddressesBean bean = venueList.get(position);
        // Stored so the early-return check can recognise the same bean on a later bind.
        holder.itemView.setTag(bean);

        holder.setText(R.id.tv_venue, bean.getTitle())
                .setText(R.id.tv_address, bean.getAddress())
                .setText(R.id.tv_telephone, bean.getPhone())
                .setText(R.id.tv_open_hours, bean.getOpenHours());
        initPagerData(holder, bean);
    }

    private void initPagerData(BaseViewHolder holder, VenueBean.AddressesBean bean) {

        ViewPager viewPager = holder.getView(R.id.vp_images);
        ImageView ivLast = holder.getView(R.id.iv_last);
        ImageView ivNext = holder.getView(R.id.iv_next);
        TextView tvIndicate = holder.getView(R.id.tv_indicate);
        ImageView ivPriceMenu = holder.getView(R.id.iv_price_menu);
        LinearLayout linearLayout = holder.getView(R.id.ll_query_reservation);

        final List<String> images = bean.getImages();
        // The counter starts on page one, so three images show "1/3".
        tvIndicate.setText("1/" + images.size());

        // Each bind installs a new pager adapter for this bean's images and resets to the first
        // page.
        viewPager.setAdapter(new ImagePagerAdapter(images));
        viewPager.setPageMargin(DisplayUtil.dip2px(mContext, 10));  //每页之间的间距
        viewPager.setCurrentItem(0);
        addEvent(bean, viewPager, ivLast, ivNext, tvIndicate, ivPriceMenu, linearLayout, images);
    }


    private void addEvent(VenueBean.AddressesBean bean, ViewPager viewPager, ImageView ivLast, ImageView ivNext, TextView tvIndicate, ImageView ivMenu, LinearLayout linearLayout, List<String> images) {
        // The arrows move one page each way. ViewPager clamps out-of-range indices, so tapping
        // past either end stays on the same page.
        ivLast.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() - 1));
        ivNext.setOnClickListener(v -> viewPager.setCurrentItem(viewPager.getCurrentItem() + 1));
        linearLayout.setOnClickListener(v -> {
            MUtil.getInstance().callPhone(mActivity, bean.getPhone());
            MUtil.getInstance().addAnalytics("VenueReservation", "場地預訂-撥打電話", "VenueReservation_CallPhone", mContext);
        });

        ivMenu.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, MenuActivity.class);
            intent.putExtra("title", "價目表");
            mActivity.startActivity(intent);
        });

        //初始化PageChangeListener
        viewPager.clearOnPageChangeListeners();
        // The listeners were cleared just before this, so a recycled pager does not keep updating
        // the arrows and counter of the card it showed before.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the left arrow on the first page and the right arrow on the last. With a
                // single image both are hidden once a page is selected.
                if (position == 0) {
                    ivLast.setVisibility(View.INVISIBLE);
                } else {
                    ivLast.setVisibility(View.VISIBLE);
                }
                if (position == images.size() - 1) {
                    ivNext.setVisibility(View.INVISIBLE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
                // Page indices start at 0, so index 2 of five images shows "3/5".
                tvIndicate.setText((position + 1) + "/" + images.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the bound list, so bind must be called before layout.
        return venueList.size();
    }
}
