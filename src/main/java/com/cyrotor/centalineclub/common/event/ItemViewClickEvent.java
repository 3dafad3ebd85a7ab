/*
 * Click event from a view inside an item list, routed to that list's own EventBus when the list
 * has one.
 */
package com.cyrotor.centalineclub.common.event;

import android.view.View;

import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList;

public class ItemViewClickEvent<T> extends ClickEvent {

    public ItemList itemList;

    public ItemViewClickEvent(ItemList itemList, View view, T data) {
        super(view, data);
        this.itemList = itemList;
    }

    public void setOnClickPublisherToItemListEventBus() {
        setOnClickPublisher(itemList.getEventBus());
    }

    @Override
    public void publish() {
        if (itemList != null && itemList.getEventBus() != null) {
            itemList.getEventBus().post(this);
        } else
            super.publish();
    }
}
