package com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces;

import android.content.Context;

/**
 * Item view provider type.
 * {@link ItemView} and {@link ItemViewProvider} work as a pair.
 * {@link ItemViewProvider} is the abstract Factory class that controls and manages {@link ItemView} instances.
 * Every {@link ItemView} instance should has a {@link ItemViewProvider} factory which initializes and returns it
 * for the {@link ItemView} to use.
 * Creating a {@link ItemView} instance directly in code by calling the constructor is never recommended.
 */
public interface ItemViewProvider<T extends ItemView> {
    /**
     * Builds a new item view for the given context; T fixes the returned type, so callers need no
     * cast.
     */
    T getItemView(Context context);
}
