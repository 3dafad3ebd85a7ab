/*
 * Turns a click on any chosen child view into a published ItemViewClickEvent carrying the item
 * view's list, the clicked view and the item. The item and list are read when the click happens,
 * so a recycled view publishes whatever it was last bound to.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.base;

import android.view.View;

import com.cyrotor.centalineclub.common.event.ItemViewClickEvent;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemView;

public class ItemViewClickHelper {
    protected ItemView itemView;

    public ItemViewClickHelper(ItemView itemView) {
        this.itemView = itemView;
    }

    /**
     * Replaces any click listener already on clickView; returns itself so several views can be
     * wired in one chain.
     */
    public ItemViewClickHelper setOnClickPublisher(View clickView) {
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ItemViewClickEvent(itemView.getItemList(), clickView, itemView.getItem()).publish();
            }
        });

        return this;
    }
}
