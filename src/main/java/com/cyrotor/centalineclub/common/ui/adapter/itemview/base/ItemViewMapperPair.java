/*
 * Ties one item class to the provider whose views display it, for registration through
 * ItemViewMapper or the BaseAdapter constructor.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.base;

import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemViewProvider;

public abstract class ItemViewMapperPair {
    abstract public Class getItemClass();
    abstract public ItemViewProvider getItemViewProvider();
}
