/*
 * Contract for a row bound to one item of type T at a list position; it keeps the item and its
 * ItemList and routes clicks through an ItemViewClickHelper.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces;

import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.ItemViewClickHelper;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList;

/**
 * Item view interface.
 *
 */
public interface ItemView<T> {
    void bind(ItemList itemList, T item, int position);

    T getItem();

    ItemList getItemList();

    void initializeOnClickPublisher(ItemViewClickHelper itemViewClickHelper);

    void setItem(T item);

    void setItemList(ItemList itemList);
}
