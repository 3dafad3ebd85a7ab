/*
 * A FrameLayout holding one RecyclerView that callers set up through chained setters for the
 * adapter, a vertical grid layout manager, dividers and scroll listeners. afterViews inflates the
 * RecyclerView and adds it as a child, so it has to run before any setter that touches
 * recyclerView. Each setter for the decoration or the scroll listener detaches the previous one
 * first. The load-more helpers forward to the scroll listener only when it is an
 * OnScrollEndlessListener. updateEmptyView swaps visibility between this view and an optional
 * empty view, based on the adapter's item count.
 */
package com.cyrotor.centalineclub.common.ui.view.itemlist;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.adapter.base.BaseAdapter;
import com.cyrotor.centalineclub.common.ui.adapter.decoration.GridItemDecoration;
import com.cyrotor.centalineclub.common.ui.adapter.listener.OnScrollEndlessListener;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import org.greenrobot.eventbus.EventBus;

public class ItemList extends FrameLayout {
	protected EventBus eventBus;
	protected RecyclerView recyclerView;
	protected BaseAdapter adapter;
	protected RecyclerView.LayoutManager layoutManager;
	protected RecyclerView.ItemDecoration itemDecoration;
	protected RecyclerView.OnScrollListener onScrollListener;
	/**
	 * Registered on whichever adapter is current and unregistered when that adapter is replaced.
	 */
	protected RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
		}
	};

	/**
	 * Read on each canScrollVertically call of the grid manager built by setLayoutManager(int,
	 * int), so toggling it takes effect without rebuilding that manager.
	 */
	protected boolean isDisableVerticalScroll;

	protected View emptyView;

	public ItemList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs once after inflation, through the generated ItemList_ subclass.
	 */
	protected void afterViews() {

		recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.view_recyclerview, null);
		// With a cache size of zero, items that leave the screen are not kept bound by position,
		// so they are rebound when they come back.
		recyclerView.setItemViewCacheSize(0);

		// The frame's top and bottom padding are read before the next line zeroes them, and are
		// moved onto the RecyclerView, so the vertical padding is applied once, inside the list.
		recyclerView.setPadding(recyclerView.getPaddingLeft(), getPaddingTop(), recyclerView.getPaddingRight(), getPaddingBottom());
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
		addView(recyclerView);
	}

	public boolean isRequiredParamsSet() {
		return adapter != null && layoutManager != null;
	}

	/**
	 * The observer moves from the old adapter to the new one. A null adapter detaches the list and
	 * leaves the empty view as it was, because updateEmptyView needs an adapter.
	 */
	public ItemList setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterAdapterDataObserver(dataObserver);
		}

		this.adapter = adapter;

		if (adapter != null) {
			this.adapter.registerAdapterDataObserver(dataObserver);
		}

		recyclerView.setAdapter(adapter);

		updateEmptyView();

		return this;
	}

	public ItemList setLayoutManager(RecyclerView.LayoutManager layoutManager) {
		this.layoutManager = layoutManager;

		recyclerView.setLayoutManager(layoutManager);

		return this;
	}

	public ItemList setLayoutManager() {
		return setLayoutManager(1, 1);
	}

	public ItemList setLayoutManager(int spanCount) {
		return setLayoutManager(spanCount, spanCount);
	}

	/**
	 * Portrait uses portraitSpanCount and any other orientation uses landscapeSpanCount. If
	 * reading the configuration throws, the landscape value is used. For example, (1, 2) gives 1
	 * column in portrait and 2 in landscape.
	 */
	public ItemList setLayoutManager(int portraitSpanCount, int landscapeSpanCount) {

		try {
			boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
			landscapeSpanCount = isPortrait ? portraitSpanCount : landscapeSpanCount;
		} catch (Exception e) {
			// intentionally blank
		}

		return setLayoutManager(new GridLayoutManager(getContext(), landscapeSpanCount, RecyclerView.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				return !isDisableVerticalScroll();
			}

			// Asks the manager to lay out an extra 1000 pixels of items beyond the visible area.
			@Override
			protected int getExtraLayoutSpace(RecyclerView.State state) {
				return 1000;
			}
		});
	}

	/**
	 * Removing the previous decoration first keeps dividers from stacking when this is called
	 * again.
	 */
	public ItemList setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {

		if (this.itemDecoration != null) {
			recyclerView.removeItemDecoration(this.itemDecoration);
		}

		this.itemDecoration = itemDecoration;

		recyclerView.addItemDecoration(itemDecoration);

		return this;
	}

	public ItemList setItemDecorationForList() {
		return setItemDecorationForList(R.color.separator, DisplayUtils.toPx(1.0F), 0);
	}

	public ItemList setItemDecorationForList(boolean isShowLastDivider) {
		return setItemDecorationForList(R.color.separator, DisplayUtils.toPx(1.0F), 0, isShowLastDivider);
	}

	public ItemList setItemDecorationForList(int color, int size, int margin) {
		return setItemDecorationForList(color, size, margin, false);
	}

	/**
	 * Builds a horizontal divider from a color resource, a pixel size and the same margin on both
	 * sides. The divider after the last item is drawn only when isShowLastDivider is true.
	 */
	public ItemList setItemDecorationForList(int color, int size, int margin, boolean isShowLastDivider) {
		HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getContext()).colorResId(color).size(size).margin(margin, margin);
		return setItemDecoration((isShowLastDivider ? builder.showLastDivider() : builder).build());
	}

	/**
	 * Needs a GridLayoutManager already set, because the decoration takes its span count;
	 * otherwise nothing changes. The margin goes through DisplayUtils.toPx before use.
	 */
	public ItemList setItemDecorationForGrid(int margin) {
		if (layoutManager != null && layoutManager instanceof GridLayoutManager) {
			return setItemDecoration(new GridItemDecoration(((GridLayoutManager) layoutManager).getSpanCount(), DisplayUtils.toPx(margin), true));
		}

		return this;
	}

	public ItemList setOnEndlessListener(OnScrollEndlessListener l) {
		return setOnScrollListener(l);
	}

	public ItemList setOnScrollListener(RecyclerView.OnScrollListener l) {
		if (onScrollListener != null) {
			recyclerView.removeOnScrollListener(onScrollListener);
		}
		onScrollListener = l;
		recyclerView.addOnScrollListener(onScrollListener);
		return this;
	}

	public ItemList setOnScrollEndlessListener() {
		return setOnScrollEndlessListener(10);
	}

	/**
	 * A previous endless listener's state is copied into the new one. The old listener is detached
	 * here because the field is overwritten next. setOnScrollListener then removes the new, not
	 * yet attached listener and attaches it.
	 */
	public ItemList setOnScrollEndlessListener(int invisibleItemCount) {
		OnScrollEndlessListener oldEndlessListener = isOnScrollEndlessListenerAvailable() ? getOnScrollEndlessListener() : null;
		if (onScrollListener != null) {
			recyclerView.removeOnScrollListener(onScrollListener);
		}
		onScrollListener = new OnScrollEndlessListener(recyclerView, invisibleItemCount);

		if (oldEndlessListener != null) {
			getOnScrollEndlessListener().copyState(oldEndlessListener);
		}

		return setOnScrollListener(onScrollListener);
	}

	public boolean isOnScrollEndlessListenerAvailable() {
		return onScrollListener != null && onScrollListener instanceof OnScrollEndlessListener;
	}

	public OnScrollEndlessListener getOnScrollEndlessListener() {
		return (OnScrollEndlessListener) onScrollListener;
	}

	/**
	 * Does nothing unless isRequired is true and the current scroll listener is an
	 * OnScrollEndlessListener.
	 */
	public ItemList triggerFirstLoadMore(boolean isRequired) {

		if (isRequired && isOnScrollEndlessListenerAvailable()) {
			getOnScrollEndlessListener().triggerFirstLoadMore();
		}

		return this;
	}

	public void finalizeLoadMore() {
		if (isOnScrollEndlessListenerAvailable()) {
			getOnScrollEndlessListener().finalizeLoadMore();
		}
	}

	public void resetPrevItemCount() {
		if (isOnScrollEndlessListenerAvailable()) {
			getOnScrollEndlessListener().resetPrevItemCount();
		}
	}

	public void resetScrollLoadingState() {
		if (isOnScrollEndlessListenerAvailable()) {
			getOnScrollEndlessListener().resetScrollLoadingState();
		}
	}

	public void scrollToTop() {
		scrollToPosition(0);
	}

	/**
	 * The scroll listener is detached around the jump and attached again afterwards. A layout
	 * manager must be set, or the call throws a NullPointerException.
	 */
	public void scrollToPosition(int pos) {

		boolean hasOnScrollListener = onScrollListener != null;
		if (hasOnScrollListener) {
			recyclerView.removeOnScrollListener(onScrollListener);
		}

		layoutManager.scrollToPosition(pos);

		if (hasOnScrollListener) {
			recyclerView.addOnScrollListener(onScrollListener);
		}
	}

	/**
	 * With zero items the empty view becomes visible and this view gone; with one or more items it
	 * is the reverse.
	 */
	protected void updateEmptyView() {

		if (emptyView != null && getAdapter() != null) {
			final boolean isHideRecyclerView = adapter.getItemCount() == 0;
			DisplayUtils.setVisibilityVisibleOrGone(isHideRecyclerView, emptyView);
			DisplayUtils.setVisibilityVisibleOrGone(!isHideRecyclerView, this);
		}
	}

	public EventBus getEventBus() {
		return eventBus;
	}

	public ItemList setEventBus(EventBus eventBus) {
		this.eventBus = eventBus;
		return this;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public BaseAdapter getAdapter() {
		return adapter;
	}

	public RecyclerView.LayoutManager getLayoutManager() {
		return layoutManager;
	}

	public RecyclerView.ItemDecoration getItemDecoration() {
		return itemDecoration;
	}

	public RecyclerView.OnScrollListener getOnScrollListener() {
		return onScrollListener;
	}

	public boolean isDisableVerticalScroll() {
		return isDisableVerticalScroll;
	}

	/**
	 * Only the grid manager from setLayoutManager(int, int) consults this flag.
	 */
	public ItemList setDisableVerticalScroll(boolean isDisableVerticalScroll) {
		this.isDisableVerticalScroll = isDisableVerticalScroll;
		return this;
	}

	public View getEmptyView() {
		return emptyView;
	}

	/**
	 * Does not update visibility by itself, so set it before setAdapter for the first
	 * updateEmptyView to see it.
	 */
	public ItemList setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		return this;
	}
}
