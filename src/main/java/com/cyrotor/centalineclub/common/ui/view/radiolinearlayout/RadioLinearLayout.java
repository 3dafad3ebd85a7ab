package com.cyrotor.centalineclub.common.ui.view.radiolinearlayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Radio version of {@link LinearLayout}.
 * <p/>
 * Simple usage:
 * 1. Put some views in RadioLinearLayout.
 * 2. Done!
 * Other usage for listening the selection and bind data with the item views:
 * 1. Call {@link #setEventListener(EventListener)} for set callback.
 * 2. Call {@link #setBindData(List)} for bind your data to the radio items.
 * Remember the data list size should as same as radio items.
 * Updating data list right after add/remove the radio item.
 * 3. Call {@link #setSelectedItem(View)} for programmatically change the selection.
 * Call {@link #setSelectedItem(Object)} for programmatically change the selection but the bind data must not be null.
 */
public class RadioLinearLayout extends LinearLayout {
    /**
     * Null means no callbacks; updateSelected then skips looking up the previously selected item.
     */
    protected EventListener eventListener;
    /** List of bind data for radio items. **/
    protected List bindData = new ArrayList();
    /**
     * True for while the touch position is never goes out of current touching view.
     * Will be false when touch position goes out from the touch view suck like {@link View#onTouchEvent(MotionEvent)} did.
     * Use this flag as click event like, if the "touch down" of touching view is same as "touch up" of touching view.
     * Let the selection update when "touch up" event occur.
     */
    protected boolean isTouchPosNotOutside;
    /** The rect of current touching view. **/
    protected Rect touchingViewRect;


    /**
     * In the layout editor no handlers are attached, so the preview shows only the plain
     * LinearLayout.
     */
    public RadioLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (isInEditMode()) {
            return;
        }
        setClickable(true);
        // Item child view may not available at this moment, post the operate for later time.
        post(new Runnable() {
            @Override
            public void run() {
                // In this class the handlers are set only here, so children added after this runs
                // get no touch listener unless this is called again.
                setRadioItemsOnClickHandlers();
            }
        });
    }

    /**
     * Get the item view that selected.
     *
     * @return the selected view or null if there no item selected.
     */
    public View getSelectedView() {
        // Returns the first selected child. updateSelected sets every child's state, so after it
        // runs at most one child is selected.
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt.isSelected()) {
                return childAt;
            }
        }
        return null;
    }

    /**
     * Get the item view id that selected.
     *
     * @return the id of selected view or -1 if there no item selected.
     */
    public int getSelectedViewId() {
        View selectedView = getSelectedView();
        return selectedView == null ? -1 : selectedView.getId();
    }

    /**
     * Get the bind data of the selected view.
     *
     * @return the selected view bind data that object by {@link #setBindData(List)} or null.
     */
    public Object getSelectedData() {
        View selectedView = getSelectedView();
        if (selectedView != null && isBindDataValid()) {
            // Child index doubles as the data index. Space children count too, so the bind data
            // needs an entry for each of them.
            int index = this.indexOfChild(selectedView);
            return bindData.get(index);
        }
        return null;
    }

    /**
     * Set selected item programmatically.
     *
     * @param view to select. Note: the view must be child of current {@link RadioLinearLayout}.
     */
    public void setSelectedItem(View view) {
        updateSelected(view);
    }

    /**
     * Set selected item programmatically with changed trigger.
     *
     * @param view         to select. Note: the view must be child of current {@link RadioLinearLayout}.
     * @param forceTrigger true for ignore the selection conflict and always trigger the {@link EventListener}.
     */
    public void setSelectedItem(View view, boolean forceTrigger) {
        updateSelected(view, forceTrigger);
    }

    /**
     * Set selected item with bind data matches.
     *
     * @param data to match bind data. Note: the bind data must has the object.
     */
    public void setSelectedItem(Object data) {
        setSelectedItem(data, false);
    }

    /**
     * Set selected item with bind data matches and with changed trigger.
     *
     * @param data         to match bind data. Note: the bind data must has the object.
     * @param forceTrigger is for always trigger the {@link EventListener} regardless whether the selection is same or not.
     */
    public void setSelectedItem(Object data, boolean forceTrigger) {
        // Does nothing when the data list size differs from the child count or the data is not
        // found. indexOf matches with equals, so the first equal item wins.
        if (!isBindDataValid()) {
            return;
        }
        int indexOf = bindData.indexOf(data);
        if (indexOf != -1) {
            updateSelected(getChildAt(indexOf), forceTrigger);
        }
    }

    /**
     * Space children get no listener but still occupy child indexes.
     */
    protected void setRadioItemsOnClickHandlers() {
        final int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        //Set touch effect:
        View.OnTouchListener effectOnTouchEffectListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int actionMasked = MotionEventCompat.getActionMasked(event);
                switch (actionMasked) {
                    case MotionEvent.ACTION_DOWN:
                        isTouchPosNotOutside = true;
                        // The rect is in this layout's coordinates. MOVE events are local to the
                        // child, so the child's left/top are added: left 100 and event x 20 give
                        // 120.
                        touchingViewRect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        //Once the touch position leaves the touching view area, it no longer counts as a tap.
                        if (isTouchPosNotOutside) {
                            isTouchPosNotOutside = touchingViewRect
                                    .contains(view.getLeft() + (int) event.getX(), view.getTop() + (int) event.getY());
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //Trigger here.
                        if (isTouchPosNotOutside) {
                            updateSelected(view);
                        }
                        break;
                }
                // Returns false so the child's own touch handling, such as the pressed state,
                // still runs.
                return false;
            }
        };
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            //Filter spaces.
            if (!(childAt instanceof Space)) {
                //Set radio event:
                childAt.setClickable(true);

                //Set for effect:
                childAt.setOnTouchListener(effectOnTouchEffectListener);
            }
        }
    }

    protected void updateSelected(View view) {
        updateSelected(view, false);
    }

    /**
     * The listener fires only when a different, previously selected view loses selection, or when
     * forceTrigger is true. The first selection with nothing selected before, or selecting the
     * same view again, fires nothing unless forced.
     */
    protected void updateSelected(View view, boolean forceTrigger) {
        int unselectIndex = -1;
        Object unselectData = null;
        View unselectView = null;
        if (eventListener != null) {
            unselectView = getSelectedView();
            // Reselecting the current view counts as no change.
            if (unselectView == view) {
                //For same view selected.
                unselectView = null;
            }
            if (unselectView != null) {
                unselectIndex = indexOfChild(unselectView);
                if (isBindDataValid()) {
                    unselectData = bindData.get(unselectIndex);
                }
            }
        }
        int selectedViewIndex = -1;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            // Every child is set, so the previous selection is cleared in the same pass.
            boolean isViewSelected = childAt.equals(view);
            childAt.setSelected(isViewSelected);

            if (isViewSelected) {
                selectedViewIndex = i;
            }
            //For Acc:
            if (childAt instanceof TextView) {
                TextView textView = (TextView) childAt;
                String str = textView.getText().toString();
                // Built from the text, not the previous description, so the state suffix never
                // accumulates across calls.
                textView.setContentDescription(str + (isViewSelected ? ";已選取" : ";尚未選取"));
            }
        }
        Object selectedData = null;
        if (isBindDataValid()) {
            selectedData = bindData.get(selectedViewIndex);
        }
        if (eventListener != null && (unselectView != null || forceTrigger)) {
            eventListener.onSelect(selectedViewIndex, unselectIndex, view, unselectView, selectedData, unselectData);
        }
    }

    /**
     * Requires an exact size match. Any mismatch, including an empty list with children present,
     * makes every data lookup return null.
     */
    protected boolean isBindDataValid() {
        return bindData.size() == getChildCount();
    }

    public RadioLinearLayout setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
        return this;
    }

    /**
     * Set view bind data, sequence should as same as the radio item sequence.
     *
     * @param bindData the list of data for the radio items.
     * Note: the size should as same as the radio item counts.
     */
    public RadioLinearLayout setBindData(List bindData) {
        // Null becomes an empty list. The given list is stored as is, so later changes to it by
        // the caller show up here.
        this.bindData = bindData == null ? new ArrayList() : bindData;
        return this;
    }

    /**
     * Set enabled state of linear layout and it's children.
     *
     * @param enabled to be set.
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Cascades to every child, Space views included.
        super.setEnabled(enabled);
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Set enabled state of the child views at the given indexes.
     *
     * @param enabled  to be set.
     * @param viewIdsI the child indexes to be set.
     */
    public void setEnabled(boolean enabled, int... viewIdsI) {
        for (int viewId : viewIdsI) {
            getChildAt(viewId).setEnabled(enabled);
        }
    }

    public EventListener getEventListener() {
        return this.eventListener;
    }

    public List getBindData() {
        return this.bindData;
    }

    /**
     * Indexes are child indexes. The unselected index is -1 and the unselected view and data are
     * null when no other item was selected.
     */
    public interface EventListener {
        /**
         * Callback when the selection change.
         *
         * @param selectedIndex      on item view child index.
         * @param unselectedIndex    off item view child index.
         * @param selectedView       on item view.
         * @param unselectedView     off item view.
         * @param selectedBindData   on item base bind data, or null if not yet {@link #setBindData(List)}.
         * @param unselectedBindData off item base bind data, or null if not yet {@link #setBindData(List)}.
         */
        void onSelect(int selectedIndex, int unselectedIndex, View selectedView, View unselectedView,
                      Object selectedBindData, Object unselectedBindData);
    }
}
