/*
 * Drives paged loading for a RecyclerView with a LinearLayoutManager: triggerFirstLoadMore
 * requests the first page, onScrolled requests another when a downward scroll nears the end, and
 * finalizeLoadMore closes each request after its data is added. Requests are published as a
 * LoadMoreEvent on the event bus of the adapter's item list. isLoading blocks overlapping
 * requests, and isCanLoadMore switches off once a request adds fewer than perLoadMoreCount items.
 * The layout manager and adapter are only read in triggerFirstLoadMore and copyState, so one of
 * those must run first.
 */
package com.cyrotor.centalineclub.common.ui.adapter.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotor.centalineclub.common.event.LoadMoreEvent;
import com.cyrotor.centalineclub.common.ui.adapter.base.BaseAdapter;
import com.cyrotor.centalineclub.common.utility.DebugUtils;
import com.cyrotor.centalineclub.common.utility.DisplayUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Custom {@link RecyclerView.OnScrollListener}.
 *
 */

public class OnScrollEndlessListener extends RecyclerView.OnScrollListener {


    public static final int PER_LOAD_COUNT_DEFAULT = 10;

    protected RecyclerView rcv;
    protected LinearLayoutManager llm;
    protected BaseAdapter adapter;

    protected int perLoadMoreCount;
    protected int prevItemCount;
    protected boolean isLoading;
    protected boolean isCanLoadMore;

    public OnScrollEndlessListener(RecyclerView rcv) {
        this(rcv, PER_LOAD_COUNT_DEFAULT);
    }

    public OnScrollEndlessListener(RecyclerView rcv, int perLoadMoreCount) {
        this.rcv = rcv;
        this.perLoadMoreCount = perLoadMoreCount;
        isCanLoadMore = true;
    }


    @Override
    public void onScrolled(RecyclerView v, int dx, int dy) {
        if (isCanLoadMore && !isLoading && dy > 0) {
            int itemCount = llm.getItemCount();
            int lastVisibleItemPosition = llm.findLastCompletelyVisibleItemPosition();
            // Fires when the list is empty or the last fully visible position is within half a
            // page plus one of the end; with perLoadMoreCount 10 and 30 items, positions 24 and up
            // trigger it, and the current item count is sent as the offset.
            if (itemCount == 0 || lastVisibleItemPosition >= itemCount - (perLoadMoreCount / 2 + 1)) {
                DebugUtils.logE(OnScrollEndlessListener.class, "isCanLoadMore = " + isCanLoadMore + ", isLoading = " + isLoading);
                initializeLoadMore();
                onLoadMore(itemCount, perLoadMoreCount, adapter);
            }
        }
    }

    public void resetScrollState() {
        // Subclass should override this.
    }

    public OnScrollEndlessListener triggerFirstLoadMore() {
        llm = (LinearLayoutManager) rcv.getLayoutManager();
        adapter = (BaseAdapter) rcv.getAdapter();
        initializeLoadMore();
        DebugUtils.logE(OnScrollEndlessListener.class, "trigger first load more");
        onLoadMore(llm.getItemCount(), perLoadMoreCount, adapter);
        return this;
    }

    /**
     * Call after the requested data is in the adapter; with prevItemCount 20 and page size 10,
     * reaching 30 items keeps paging on while 25 turns it off.
     */
    public void finalizeLoadMore() {
        final int itemCount = llm.getItemCount();
        isLoading = false;
        isCanLoadMore = itemCount - prevItemCount >= perLoadMoreCount;
        adapter.notifyDataSetChanged();
        // After relayout, a fully visible last item means the page did not fill the screen, so no
        // scroll would arrive and the next page is requested at once.
        DisplayUtils.runAfterViewReady(rcv, new Runnable() {
            @Override
            public void run() {
                if (isCanLoadMore) {
                    if (llm.findLastCompletelyVisibleItemPosition() >= itemCount - 1) {
                        initializeLoadMore();
                        DebugUtils.logE(OnScrollEndlessListener.class, "finalize load more");
                        onLoadMore(itemCount, perLoadMoreCount, adapter);
                    }
                }
            }
        });
    }

    /**
     * Carries paging progress over from another listener, then binds to this RecyclerView's
     * current layout manager and adapter.
     */
    public void copyState(OnScrollEndlessListener anotherInstance) {
        perLoadMoreCount = anotherInstance.getPerLoadMoreCount();
        prevItemCount = anotherInstance.getPrevItemCount();
        isLoading = anotherInstance.isLoading();
        isCanLoadMore = anotherInstance.isCanLoadMore();
        llm = (LinearLayoutManager) rcv.getLayoutManager();
        adapter = (BaseAdapter) rcv.getAdapter();
    }

    public void resetPrevItemCount() {
        prevItemCount = 0;
    }

    /**
     * Same end-of-data check as finalizeLoadMore, without refreshing the adapter or requesting a
     * follow-up page.
     */
    public void resetScrollLoadingState() {
        int itemCount = llm.getItemCount();
        isLoading = false;
        isCanLoadMore = itemCount - prevItemCount >= perLoadMoreCount;
    }

    protected void initializeLoadMore() {
        isLoading = true;
        prevItemCount = llm.getItemCount();
    }

    /**
     * When the adapter, its item list or its event bus is missing nothing is published, and
     * isLoading stays true until finalizeLoadMore or resetScrollLoadingState clears it.
     */
    protected void onLoadMore(int lastRequestedOffset, int lastRequestedCount, BaseAdapter baseAdapter) {
        if (baseAdapter == null || baseAdapter.getItemList() == null) {
            return;
        }
        EventBus eventBus = baseAdapter.getItemList().getEventBus();
        if (eventBus != null) {
            DebugUtils.logE(OnScrollEndlessListener.class, "new LoadMoreEvent");
            new LoadMoreEvent(baseAdapter, lastRequestedOffset, lastRequestedCount).publish(eventBus);
        }
    }


    //<editor-fold desc="GETTER, SETTER">

    public int getPerLoadMoreCount() {
        return perLoadMoreCount;
    }

    public OnScrollEndlessListener setPerLoadMoreCount(int perLoadMoreCount) {
        this.perLoadMoreCount = perLoadMoreCount;
        return this;
    }

    public int getPrevItemCount() {
        return prevItemCount;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isCanLoadMore() {
        return isCanLoadMore;
    }

    //</editor-fold>
}
