/*
 * Lists plain strings, one per row in a single text view, and can replace the whole list and
 * redraw every row at once.
 */
package com.cyrotor.reservation.adapter;

import android.content.Context;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.base.BaseAdapter;
import com.cyrotor.reservation.base.BaseViewHolder;

import java.util.List;

public class DateAndSiteSelectAdapter extends BaseAdapter<String> {

    public DateAndSiteSelectAdapter(Context context, int layoutId, List<String> data) {
        super(context, layoutId, data);
    }

    public void updateData(List<String> datas) {
        // Only the list reference is swapped, so the caller's own list object is what the rows
        // read afterwards.
        mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_select_item, item);
    }
}
