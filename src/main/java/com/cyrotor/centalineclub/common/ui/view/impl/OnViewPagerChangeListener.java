/*
 * Callback interface that receives an int page position when a view pager changes.
 */
package com.cyrotor.centalineclub.common.ui.view.impl;

public interface OnViewPagerChangeListener {
    void onViewPagerChanged(int position);
}
