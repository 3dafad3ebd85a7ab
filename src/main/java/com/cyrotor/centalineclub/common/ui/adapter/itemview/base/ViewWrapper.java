/*
 * Lets RecyclerView hold any ItemView as a view holder; the constructor casts it to View, so every
 * ItemView passed in must also be a View, and getView returns it typed for binding.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemView;

public class ViewWrapper<V extends ItemView> extends RecyclerView.ViewHolder
{
    protected V view;

    public ViewWrapper(V view) {
        super((View) view);

        this.view = view;
    }

    public V getView()
    {
        return this.view;
    }
}
