/*
 * Wraps one data object with its own list of candidate providers, so an entry's view is chosen by
 * the unit rather than by the data's class. The mapper picks a provider from this list by index,
 * falling back to the first, and BaseAdapter binds only the unwrapped data.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.base;

import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

public class ItemViewUnit<T> {
    protected T data;
    protected List<ItemViewProvider> itemViewProviders;

    public ItemViewUnit(T data, List<ItemViewProvider> itemViewProviders)
    {
        this.data = data;
        this.itemViewProviders = itemViewProviders;
    }

    public T getData() {
        return data;
    }

    public ItemViewUnit setData(T data) {
        this.data = data;
        return this;
    }

    public List<ItemViewProvider> getItemViewProviders() {
        return itemViewProviders;
    }

    /**
     * Installs a fresh one-element list instead of altering the existing one, which may be shared
     * with other units.
     */
    public ItemViewUnit setItemViewProvider(ItemViewProvider itemViewProvider) {
        this.itemViewProviders = new ArrayList();
        this.itemViewProviders.add(itemViewProvider);
        return this;
    }

    public ItemViewUnit setItemViewProviders(List<ItemViewProvider> itemViewProviders) {
        this.itemViewProviders = itemViewProviders;
        return this;
    }
}
