/*
 * Base for RelativeLayout item views that keep the bound item and list; BaseAdapter sets both
 * before bind, and the click helper reads them when a click happens. afterViews passes a helper
 * bound to this view to initializeOnClickPublisher so chosen children can publish click events.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.base;

import android.content.Context;
import android.widget.RelativeLayout;

import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemView;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList;

public abstract class RelativeLayoutItemView<T> extends RelativeLayout implements ItemView<T> {
    protected T item;
    protected ItemList itemList;

    public RelativeLayoutItemView(Context context) {
        super(context);
    }

    /**
     * Not called from this class; the helper it creates reads this view's item and list only at
     * click time.
     */
    protected void afterViews() {
        this.initializeOnClickPublisher(new ItemViewClickHelper(this));
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public ItemList getItemList() {
        return itemList;
    }

    public void setItemList(ItemList itemList) {
        this.itemList = itemList;
    }
}
