/*
 * Drives a RecyclerView from a plain list that may mix raw data objects and ItemViewUnit wrappers.
 * An ItemViewMapper built from the ItemList turns each entry into a view type, the index of its
 * provider class, and turns that view type back into a provider that creates the ItemView. Binding
 * unwraps an ItemViewUnit to its data, hands data and list to the view, lets subclasses adjust it
 * through updateItemView, then calls bind. The items list is held by reference, so changes made by
 * callers or by addItemViewUnit and clear show up here and must be followed by the usual adapter
 * notifications.
 */
package com.cyrotor.centalineclub.common.ui.adapter.base;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.ItemViewMapper;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.ItemViewMapperPair;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.ItemViewUnit;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.base.ViewWrapper;
import com.cyrotor.centalineclub.common.ui.adapter.itemview.interfaces.ItemView;
import com.cyrotor.centalineclub.common.ui.view.itemlist.ItemList;

import java.util.List;

public class BaseAdapter extends RecyclerView.Adapter<ViewWrapper> {
    protected Context context;

    protected ItemList itemList;
    /**
     * Entries are either ItemViewUnit instances or objects whose exact class was registered
     * through a pair.
     */
    protected List items;
    protected ItemViewMapper mapper;

    /**
     * Chooses which provider of each ItemViewUnit sets its view type; a negative or too large
     * value falls back to the first provider.
     */
    protected int itemViewProviderIndex;

    public BaseAdapter(Context context, ItemList itemList, List items, ItemViewMapperPair... pairs) {
        this.context = context;
        this.itemList = itemList;
        this.items = items;

        this.mapper = new ItemViewMapper(this.itemList);
        // The hook runs before the constructor's pairs are registered, so its providers take the
        // lowest view type indices; subclass fields are not yet initialised when it runs.
        this.onInitializeItemViewMapper(this.mapper);

        if(pairs.length > 0) {
            this.mapper.registerItemViewProvider(pairs);
        }
    }

    @Override
    public ViewWrapper onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is an index into the mapper's provider class list, exactly as returned by
        // getItemViewType.
        ItemView itemView = this.mapper.getItemViewProvider(viewType).getItemView(this.context);

        return new ViewWrapper(itemView);
    }

    @Override
    public void onBindViewHolder(ViewWrapper holder, int position) {
        Object data = this.items.get(position);
        // Views receive only the wrapped data, never the ItemViewUnit itself.
        if(data instanceof ItemViewUnit) {
            data = ((ItemViewUnit)data).getData();
        }
        ItemView view = holder.getView();
        view.setItem(data);
        view.setItemList(itemList);

        // Runs after setItem and setItemList and before bind, so overrides can read the item and
        // adjust the view before it fills itself.
        this.updateItemView(view, position);
        view.bind(this.itemList, data, position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        if(item instanceof ItemViewUnit) {
            return this.mapper.getItemViewType((ItemViewUnit) item, this.itemViewProviderIndex);
        } else {
            // A plain object's type comes from its exact class; an unregistered class gives a null
            // provider class, and indexOf then returns -1.
            return this.mapper.getItemViewType(this.items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Appends each unit and registers all of its providers; the adapter is not notified here.
     */
    public BaseAdapter addItemViewUnit(ItemViewUnit... itemViewUnits) {
        for(int i = 0; i < itemViewUnits.length; i++) {
            ItemViewUnit unit = itemViewUnits[i];
            this.items.add(unit);
        }
        this.mapper.registerItemViewProvider(itemViewUnits);
        return this;
    }

    /**
     * Empties the shared list in place, so the caller's list is emptied too.
     */
    public void clear() {
        this.items.clear();
    }

    public Context getContext() {
        return context;
    }

    public BaseAdapter setContext(Context context) {
        this.context = context;
        return this;
    }

    public ItemList getItemList() {
        return itemList;
    }

    public BaseAdapter setItemList(ItemList itemList) {
        this.itemList = itemList;
        return this;
    }

    public List getItems() {
        return items;
    }

    public BaseAdapter setItems(List items) {
        this.items = items;
        return this;
    }

    protected void updateItemView(ItemView view, int position) {}

    protected void onInitializeItemViewMapper(ItemViewMapper mapper) {}

    public int getItemViewProviderIndex() {
        return itemViewProviderIndex;
    }

    public BaseAdapter setItemViewProviderIndex(int itemViewProviderIndex) {
        this.itemViewProviderIndex = itemViewProviderIndex;
        return this;
    }
}
