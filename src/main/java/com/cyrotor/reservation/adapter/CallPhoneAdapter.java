/*
 * Shows one row per venue address with its subject and phone number, using BaseAdapter for the
 * layout and the per-item bindData call.
 */
package com.cyrotor.reservation.adapter;

import android.content.Context;

import com.cyrotor.reservation.R;
import com.cyrotor.reservation.base.BaseAdapter;
import com.cyrotor.reservation.base.BaseViewHolder;
import com.cyrotor.reservation.bean.VenueBean;
import com.cyrotor.reservation.util.MUtil;

import java.util.List;

public class CallPhoneAdapter extends BaseAdapter<VenueBean.AddressesBean> {

    private Context mContext;

    public CallPhoneAdapter(Context context, int layoutId, List<VenueBean.AddressesBean> data) {
        super(context, layoutId, data);
        mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, VenueBean.AddressesBean item) {
        final String phone = item.getPhone();
        holder.setText(R.id.address, item.getSubject())
                .setText(R.id.phone, phone);
        // The number is captured when the row is bound, so a tap dials the number shown in that
        // row through MUtil with the stored context.
        holder.getView(R.id.phone).setOnClickListener(v -> MUtil.getInstance().callPhone(mContext, phone));
    }
}
