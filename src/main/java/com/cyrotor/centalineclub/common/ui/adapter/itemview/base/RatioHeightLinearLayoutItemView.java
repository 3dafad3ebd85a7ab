/*
 * Forces each item's height from its measured width so cells keep a fixed shape. For a width of
 * 300 px and a ratio of 0.75, onMeasure passes exact specs of 300 by 225 to LinearLayout, ignoring
 * the incoming height spec.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.base;

import android.content.Context;
import android.view.View;

public abstract class RatioHeightLinearLayoutItemView<T> extends LinearLayoutItemView<T> {
    public RatioHeightLinearLayoutItemView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates: a width of 333 with ratio 0.5 gives 166.
        int height = (int) ((double)width * this.getWidthToHeightRatio());

        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    public abstract double getWidthToHeightRatio();
}
