/*
 * Binds area-code entries into rows of the given layout, showing only each entry's phone code in
 * the view with id android.R.id.text1, so that layout must contain such a TextView.
 */
package com.cyrotor.centalineclub.adapter;

import android.content.Context;

import com.cyrotor.centalineclub.network.response.AreaCodeResponse;
import com.cyrotor.reservation.base.BaseAdapter;
import com.cyrotor.reservation.base.BaseViewHolder;

import java.util.List;

public class AreaCodeAdapter extends BaseAdapter<AreaCodeResponse.AreaCodeListBean> {
    public AreaCodeAdapter(Context context, int layoutId, List<AreaCodeResponse.AreaCodeListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void bindData(BaseViewHolder helper, AreaCodeResponse.AreaCodeListBean item) {
        helper.setText(android.R.id.text1, item.getPhoneCode());
    }
}
