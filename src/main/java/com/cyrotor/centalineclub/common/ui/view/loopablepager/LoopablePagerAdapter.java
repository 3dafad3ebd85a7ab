/*
 * Pager adapter that repeats its items 100 times when the owning pager loops, and maps raw
 * positions back to item indices by modulo. Subclasses build each page in createItemView, which
 * receives both the item index and the raw position. Built views are remembered by item index so
 * the pager can find the current page's view. The loop flag and page width come straight from the
 * pager's fields.
 */
package com.cyrotor.centalineclub.common.ui.view.loopablepager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class LoopablePagerAdapter<T> extends PagerAdapter {
	protected LoopablePager pager;

	protected List<T> items;

	/**
	 * Keyed by item index, so looping pages share a key and the last instantiated view wins.
	 * destroyItem leaves entries in place.
	 */
	protected HashMap<Integer, View> itemViews;

	public LoopablePagerAdapter(LoopablePager pager, List<T> items) {
		this.pager = pager;
		this.items = items;
		itemViews = new HashMap<Integer, View>();
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		int conceptPosition = getConceptPosition(position);
		View view = createItemView(LayoutInflater.from(container.getContext()), container, pager, items, conceptPosition, position);
		container.addView(view);

		itemViews.put(conceptPosition, view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public float getPageWidth(int position) {
		return 1f / pager.visiblePageCount;
	}

	@Override
	public int getCount() {
		return pager.isLoopable ? getRealCount() * 100 : getRealCount();
	}

	public int getRealCount() {
		return items.size();
	}

	public int getConceptPosition(int position) {
		final int realCount = getRealCount();
		// With 3 looping items, raw position 151 gives 1; with no items the result is -1.
		return realCount > 0 ? pager.isLoopable ? position % realCount : position : -1;
	}

	public LoopablePager getLoopablePager() {
		return pager;
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public View getItemView(int position) {
		return itemViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public abstract View createItemView(LayoutInflater inflater, ViewGroup container, LoopablePager pager, List<T> items, int position, int originalPosition);
}
