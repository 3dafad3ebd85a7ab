/*
 * A ViewPager that can cycle through a LoopablePagerAdapter's items, advance on a timer and refuse
 * swipes. The loop, page-count, adapter and start-page setters only store values; refresh applies
 * them. When looping, the adapter reports 100 copies of the items and jumps are offset to the
 * middle, so a page position here is an item index while getCurrentItem is the raw pager index.
 * Auto-scroll ticks come from ScrollHandler; each setCurrentItem restarts the countdown, a finger
 * down pauses it and detaching cancels the pending tick.
 */
package com.cyrotor.centalineclub.common.ui.view.loopablepager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.ViewPager;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.zoomableimageview.ZoomableImageView;

public class LoopablePager extends ViewPager {
	protected final static int MSG_WHAT = 0;

	// 页面切换后无泽而终(类似ScrollView的底部回弹特效)
	protected final static int SLIDE_BORDER_MODE_NONE      = 0;
	// 无缝切换页面
	protected final static int SLIDE_BORDER_MODE_CYCLE     = 1;
	// 页面切换到首尾后再向父容器继续传递事件
	protected final static int SLIDE_BORDER_MODE_TO_PARENT = 2;

	public enum Direction {
		Left, Right;
	}

	protected boolean isLoopable, isPageSwipeable, isAutoScrollIntervalResetByTouch, isAutoScroll;

	protected int visiblePageCount, startPagePosition, slideBorderMode;

	protected Direction autoScrollDirection;

	protected long autoScrollInterval;

	protected Handler handler;

	/**
	 * isStopByTouch records that a touch, not stopAutoScroll, paused auto-scroll, so only then
	 * does lifting the finger restart it.
	 */
	protected boolean isStopByTouch, isCanScroll;

	/**
	 * downX keeps the x of ACTION_DOWN, so comparing it with touchX on later events shows the drag
	 * direction.
	 */
	protected float touchX = 0f, downX = 0f;

	protected LoopablePagerAdapter loopablePagerAdapter;

	public LoopablePager(Context context) {
		this(context, null);
	}

	public LoopablePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDefaultSettings();
		handler = new ScrollHandler();
	}

	/**
	 * Also drops the adapter reference. Nothing reaches the pager until refresh runs.
	 */
	public LoopablePager setDefaultSettings() {
		isLoopable = true;
		isPageSwipeable = true;
		isAutoScroll = false;
		isAutoScrollIntervalResetByTouch = true;
		visiblePageCount = 1;
		startPagePosition = 0;
		autoScrollDirection = Direction.Right;
		autoScrollInterval = 3000l;
		loopablePagerAdapter = null;
		return this;
	}

	public void refresh() {
		refresh(null);
	}

	public void refresh(Runnable postRefreshRunnable) {
		refresh(false, postRefreshRunnable);
	}

	/**
	 * By default the refresh is posted to the view's message queue instead of running now. Either
	 * way, postRefreshRunnable runs after the start page has been set.
	 */
	public void refresh(boolean isRefreshInstantly, Runnable postRefreshRunnable) {
		if (isRefreshInstantly) {
			refreshInstantly(postRefreshRunnable);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					refreshInstantly(postRefreshRunnable);
				}
			});
		}
	}

	/**
	 * Needs loopablePagerAdapter set, because setCurrentItemPosition reads its item count. The
	 * adapter is installed before the jump so that the offset index exists.
	 */
	protected void refreshInstantly(Runnable postRefreshRunnable) {
		slideBorderMode = isLoopable ? SLIDE_BORDER_MODE_CYCLE : SLIDE_BORDER_MODE_NONE;
		setOffscreenPageLimit(visiblePageCount);
		setAdapter(loopablePagerAdapter);
		setCurrentItemPosition(startPagePosition, false);

		if (postRefreshRunnable != null) {
			postRefreshRunnable.run();
		}
	}

	/**
	 * With 3 looping items, raw index 152 gives 152 % 3 = 2. Returns -1 without an adapter, and
	 * the adapter also gives -1 when it has no items.
	 */
	public int getCurrentPagePosition() {
		if (loopablePagerAdapter != null) {
			return loopablePagerAdapter.getConceptPosition(getCurrentItem());
		}

		return -1;
	}

	public void setCurrentPagePosition(int position) {
		setCurrentPagePosition(position, false);
	}

	public void setCurrentPagePosition(int position, boolean smoothScroll) {
		setCurrentItemPosition(position, smoothScroll);
	}

	/**
	 * The offset itemCount * 50 is a multiple of itemCount, so the item index survives. With 3
	 * items, position 1 gives 1 + 150 = 151, and 151 % 3 = 1.
	 */
	protected void setCurrentItemPosition(int position, boolean smoothScroll) {
		final int itemCount = loopablePagerAdapter.getRealCount();
		// when looping, start from the middle of the repeated item range
		position += isLoopable && itemCount > 1 ? itemCount * 100 / 2 : 0;
		setCurrentItem(position, smoothScroll);
	}

	public void startAutoScroll() {
		startAutoScroll(autoScrollInterval);
	}

	/**
	 * Does nothing with no adapter or fewer than two items; otherwise any pending tick is replaced
	 * with one due after interval ms.
	 */
	public void startAutoScroll(long interval) {
		if (loopablePagerAdapter != null && loopablePagerAdapter.getRealCount() > 1) {
			isAutoScroll = true;
			sendScrollMessage(interval);
		}
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(MSG_WHAT);
	}

	protected void sendScrollMessage(long delayMillis) {
		handler.removeMessages(MSG_WHAT);
		handler.sendEmptyMessageDelayed(MSG_WHAT, delayMillis);
	}

	/**
	 * Detaching cancels the tick but keeps isAutoScroll, so reattaching resumes it here.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(MSG_WHAT);
		super.onDetachedFromWindow();
	}

	/**
	 * Moves one page in autoScrollDirection. At -1 or at the adapter's page count it jumps to the
	 * other end without animation, and only when loopable.
	 */
	protected void scrollToNextPage() {
		int nextPage = getCurrentItem();

		if (loopablePagerAdapter != null) {
			final int itemCount = loopablePagerAdapter.getRealCount();
			if (itemCount > 1) {
				nextPage += autoScrollDirection == Direction.Left ? -1 : 1;
				final int pageCount = loopablePagerAdapter.getCount();

				// With 3 looping items there are 300 raw pages. Moving right from 299 gives 300,
				// so the pager jumps to 0. With looping off it stays put at either end.
				if (nextPage < 0) {

					if (isLoopable) {
						setCurrentItem(pageCount - 1);
					}
				} else if (nextPage == pageCount) {
					if (isLoopable) {
						setCurrentItem(0);
					}
				} else {
					setCurrentItem(nextPage, true);
				}
			}
		}

	}

	/**
	 * The first check on an item view caches its R.id.mediaPager_itemImg ZoomableImageView in the
	 * view's tag, or a plain Object when there is none, so the lookup runs once per view. A view
	 * that already carries another tag counts as not zoomed.
	 */
	protected boolean isPageReallySwipeable() {
		boolean result = false;

		if (loopablePagerAdapter != null) {
			boolean isAnyImageZoomed = false;
			View view = loopablePagerAdapter.getItemView(getCurrentPagePosition());
			if (view != null) {
				if (view.getTag() == null) {
					View imageView = view.findViewById(R.id.mediaPager_itemImg);
					if (imageView instanceof ZoomableImageView) {
						view.setTag(imageView);
					} else {
						view.setTag(new Object());
					}
				}

				if (view.getTag() instanceof ZoomableImageView) {
					isAnyImageZoomed = ((ZoomableImageView) view.getTag()).isZoomed();
				}
			}

			result = isPageSwipeable && loopablePagerAdapter.getRealCount() > visiblePageCount && !isAnyImageZoomed;
		}

		return result;
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}

	/**
	 * When auto-scroll is on, each jump through this method restarts the countdown, so the next
	 * tick comes a full interval later.
	 */
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(item, smoothScroll);

		if (isAutoScroll) {
			startAutoScroll();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final int action = MotionEventCompat.getActionMasked(ev);
		if (isAutoScrollIntervalResetByTouch) {
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if (ev.getAction() == MotionEvent.ACTION_UP && isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}

		// refreshInstantly picks SLIDE_BORDER_MODE_NONE when looping is off, and in that mode the
		// edge jump is skipped.
		if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
			touchX = ev.getX();
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				downX = touchX;
			}
			// On the down event itself touchX equals downX, so both comparisons hold and a touch
			// on the first or last raw page jumps at once. Without an adapter both counts are 0,
			// so the jump cannot happen.
			int currentItem = getCurrentItem();
			final int itemCount = loopablePagerAdapter == null ? 0 : loopablePagerAdapter.getRealCount();
			final int pageCount = loopablePagerAdapter == null ? 0 : loopablePagerAdapter.getCount();

			// At page 0 dragging right, or at the last page dragging left, the pager jumps to
			// the mirror page pageCount - 1 - currentItem. With 4 pages, page 0 becomes 3.
			if (((currentItem == 0 && downX <= touchX) || (currentItem == pageCount - 1 && downX >= touchX)) && itemCount > 1) {
				setCurrentItem(pageCount - currentItem - 1);
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * When isPageReallySwipeable is false, both methods return false without calling the
	 * ViewPager, so the pager neither intercepts nor consumes the gesture.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return isPageReallySwipeable() && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return isPageReallySwipeable() && super.onTouchEvent(ev);
	}

	public boolean isLoopable() {
		return isLoopable;
	}

	/**
	 * The adapter reads this field directly, while the border mode and start offset change only on
	 * refresh, so call refresh after setting it.
	 */
	public LoopablePager setIsLoopable(boolean isLoopable) {
		this.isLoopable = isLoopable;
		return this;
	}

	public boolean isPageSwipeable() {
		return isPageSwipeable;
	}

	public LoopablePager setIsPageSwipeable(boolean isPageSwipeable) {
		this.isPageSwipeable = isPageSwipeable;
		return this;
	}

	public boolean isAutoScroll() {
		return isAutoScroll;
	}

	public LoopablePager setIsAutoScroll(boolean isAutoScroll) {
		this.isAutoScroll = isAutoScroll;
		return this;
	}

	public boolean isAutoScrollIntervalResetByTouch() {
		return isAutoScrollIntervalResetByTouch;
	}

	public LoopablePager setIsAutoScrollIntervalResetByTouch(boolean isAutoScrollIntervalResetByTouch) {
		this.isAutoScrollIntervalResetByTouch = isAutoScrollIntervalResetByTouch;
		return this;
	}

	public int getVisiblePageCount() {
		return visiblePageCount;
	}

	/**
	 * The adapter also reads this directly as the page width; a value of 2 makes each page half
	 * the pager's width.
	 */
	public LoopablePager setVisiblePageCount(int visiblePageCount) {
		this.visiblePageCount = visiblePageCount;
		return this;
	}

	public int getStartPagePosition() {
		return startPagePosition;
	}

	public LoopablePager setStartPagePosition(int startPagePosition) {
		this.startPagePosition = startPagePosition;
		return this;
	}

	public Direction getAutoScrollDirection() {
		return autoScrollDirection;
	}

	public LoopablePager setAutoScrollDirection(Direction autoScrollDirection) {
		this.autoScrollDirection = autoScrollDirection;
		return this;
	}

	public long getAutoScrollInterval() {
		return autoScrollInterval;
	}

	public LoopablePager setAutoScrollInterval(long autoScrollInterval) {
		this.autoScrollInterval = autoScrollInterval;
		return this;
	}

	public LoopablePagerAdapter getLoopablePagerAdapter() {
		return loopablePagerAdapter;
	}

	public LoopablePager setLoopablePagerAdapter(LoopablePagerAdapter loopablePagerAdapter) {
		this.loopablePagerAdapter = loopablePagerAdapter;
		return this;
	}

	/**
	 * Each tick moves one page and schedules the next, until stopAutoScroll or detaching from the
	 * window removes the message.
	 * Built in the constructor, so it uses the looper of the thread that created the view.
	 */
	protected class ScrollHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == MSG_WHAT) {
				scrollToNextPage();
				// The tick is rescheduled even when scrollToNextPage did not move, for example at
				// an end with looping off.
				sendScrollMessage(autoScrollInterval);
			}
		}
	}
}
