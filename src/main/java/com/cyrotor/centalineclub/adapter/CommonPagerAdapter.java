package com.cyrotor.centalineclub.adapter;

import android.view.View;

import java.util.List;

/**
 * Pages of ready-made views, one view a page (the reservation module's adapter).
 */
public class CommonPagerAdapter extends com.cyrotor.reservation.adapter.CommonPagerAdapter {

    public CommonPagerAdapter(List<View> viewList) {
        super(viewList);
    }
}
