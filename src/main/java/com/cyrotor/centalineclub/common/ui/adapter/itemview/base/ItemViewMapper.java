/*
 * Assigns RecyclerView view types from an ordered list of distinct provider classes: a provider's
 * view type is the position of its class in that list. Items reach a provider either by their own
 * class, through the item-class map filled from pairs, or through an ItemViewUnit that lists its
 * providers directly. One provider instance is kept per class, so the first instance registered
 * for a class is the one that later creates views. Each newly registered class also sizes the
 * ItemList recycler's pool for its view type, so that RecyclerView must exist before any
 * registration.
 */
package com.cyrotor.centalineclub.common.ui.adapter.itemview.base;

import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemViewProvider;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemViewMapper {
    protected ItemList itemList;

    // ViewProvider Class
    protected List<Class> viewProviderClasses;
    // Item Class -> ViewProvider Class
    protected HashMap<Class, Class> itemClassViewProviderClassMap;
    /**
     * Provider class to the first provider instance registered for it; used to turn a view type
     * back into a provider.
     */
    protected HashMap<Class, ItemViewProvider> viewProviderClassViewProviderMap;

    public ItemViewMapper(ItemList itemList) {
        this.itemList = itemList;

        this.viewProviderClasses = new ArrayList();
        this.itemClassViewProviderClassMap = new HashMap();
        this.viewProviderClassViewProviderMap = new HashMap();
    }

    public ItemViewMapper registerItemViewProvider(ItemViewUnit... itemViewUnits) {
        for (int i = 0, len = itemViewUnits.length; i < len; i++) {
            ItemViewUnit itemViewUnit = itemViewUnits[i];
            for (ItemViewProvider provider : (List<ItemViewProvider>) itemViewUnit.getItemViewProviders()) {
                this.registerItemViewProvider(provider);
            }
        }

        return this;
    }

    public ItemViewMapper registerItemViewProvider(ItemViewMapperPair... pairs) {
        for (int i = 0, len = pairs.length; i < len; i++) {
            ItemViewMapperPair pair = pairs[i];
            this.registerItemViewProvider(pair.getItemClass(), pair.getItemViewProvider());
        }

        return this;
    }

    public ItemViewMapper registerItemViewProvider(Class itemClass, ItemViewProvider provider) {
        // Registering an item class again overwrites its mapping, but another instance of an
        // already known provider class is not stored.
        this.itemClassViewProviderClassMap.put(itemClass, provider.getClass());
        this.registerItemViewProvider(provider);

        return this;
    }

    protected void registerItemViewProvider(ItemViewProvider provider)
    {
        Class viewProviderClass = provider.getClass();
        // Duplicates by class are skipped, so indices stay stable and the list only grows.
        if (!this.viewProviderClasses.contains(viewProviderClass)) {
            this.viewProviderClasses.add(viewProviderClass);
            this.viewProviderClassViewProviderMap.put(viewProviderClass, provider);
            // The new class sits at the end of the list, so indexOf yields the view type just
            // assigned, and that type's pool is allowed 50 recycled views.
            this.itemList.getRecyclerView().getRecycledViewPool().setMaxRecycledViews(this.viewProviderClasses.indexOf(viewProviderClass), 50);
        }
    }

    public int getItemViewType(ItemViewUnit itemViewUnit) {
        return this.getItemViewType(itemViewUnit, 0);
    }

    public int getItemViewType(ItemViewUnit itemViewUnit, int itemViewProviderIndex) {
        int targetIndex = itemViewProviderIndex;
        List itemViewProviders = itemViewUnit.getItemViewProviders();
        // A negative index or one past the unit's providers falls back to 0; index 2 on a unit
        // with two providers picks the first.
        if(itemViewProviderIndex < 0 || itemViewProviderIndex > itemViewProviders.size() - 1) {
            targetIndex = 0;
        }
        // Gives -1 when that provider class was never registered with this mapper.
        return this.viewProviderClasses.indexOf(itemViewUnit.getItemViewProviders().get(targetIndex).getClass());
    }

    public int getItemViewType(Object data) {
        return this.getItemViewType(data.getClass());
    }

    public int getItemViewType(Class itemClass) {
        // Lookup is by exact class, so a subclass of a registered item class finds null and gets
        // -1.
        return this.viewProviderClasses.indexOf(this.itemClassViewProviderClassMap.get(itemClass));
    }

    public ItemViewProvider getItemViewProvider(ItemViewUnit itemViewUnit) {
        return this.getItemViewProvider(itemViewUnit, 0);
    }

    public ItemViewProvider getItemViewProvider(ItemViewUnit itemViewUnit, int index) {
        // Unlike getItemViewType, index is not clamped here.
        return (ItemViewProvider) itemViewUnit.getItemViewProviders().get(index);
    }

    public ItemViewProvider getItemViewProvider(Object data) {
        return this.viewProviderClassViewProviderMap.get(this.itemClassViewProviderClassMap.get(data.getClass()));
    }

    public ItemViewProvider getItemViewProvider(int viewType) {
        // viewType must be a valid index into the class list; -1 throws.
        return this.viewProviderClassViewProviderMap.get(this.viewProviderClasses.get(viewType));
    }
}
