/*
 * Draws one dot per page into a given row and recolours the dots as a ViewPager changes page, so
 * it is registered as the pager's page change listener. The constructor adds the dots with 5 dp
 * margins and marks the first as selected. Only onPageSelected reacts; the scroll callbacks do
 * nothing.
 */
package com.cyrotor.centalineclub.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.R;
import com.cyrotor.reservation.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerIndicate implements ViewPager.OnPageChangeListener {

    /**
     * Number of dots, also used as the modulus that maps page positions to dots.
     */
    protected int size;

    private Context mContext;
    private LinearLayout dotLayout;
    private List<DotView> dotViewList;

    /**
     * @param context   上下文
     * @param dotLayout 点的容器
     * @param size      点的数量
     */
    public ViewPagerIndicate(Context context, LinearLayout dotLayout, int size) {
        this.mContext = context;
        this.dotLayout = dotLayout;
        this.size = size;
        dotViewList = new ArrayList<>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int dotSize = DisplayUtil.dip2px(context, 5);
        layoutParams.setMargins(dotSize, dotSize, dotSize, dotSize);
        for (int i = 0; i < size; i++) {
            DotView dotView = new DotView(context);
            if (i == 0) {
                dotView.setDotColor(context.getResources().getColor(R.color.colorAccent));//设置第一张点为选中状态
            }
            dotLayout.addView(dotView, layoutParams);
            dotViewList.add(dotView);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        for (int j = 0; j < this.size; j++) {
            // Positions wrap around size, so with 3 dots page 7 lights dot 1, and every other dot
            // is set to the unselected colour. With size 0 the loop body never runs, so the modulo
            // is never evaluated.
            if (position % this.size == j) {//判断当前位置
                dotViewList.get(j).setDotColor(mContext.getResources().getColor(R.color.colorAccent));//设置当前点为选中颜色
            } else {
                dotViewList.get(j).setDotColor(mContext.getResources().getColor(R.color.vp_dot_select_no));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
