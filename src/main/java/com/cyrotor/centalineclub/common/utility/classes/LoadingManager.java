/*
 * Tracks nested loading requests with a counter and reports through EventListener when a loading
 * indicator should show or hide. Each push raises the count and restarts a CountdownTimer. The
 * indicator shows on the first push and hides when pops bring the count back to zero. If the
 * countdown elapses before the count reaches zero, the timer resets the count, hides the indicator
 * and calls onLoadingTimeout on the timer's thread.
 */
package com.cyrotor.centalineclub.common.utility.classes;

import com.cyrotor.centalineclub.common.utility.DebugUtils;

public class LoadingManager {
    protected int loadingTimeoutSecond;
    protected boolean isLoadingVisible;
    protected EventListener eventListener;
    protected int loadingCount;
    protected CountdownTimer loadingTimeoutTimer;

    public LoadingManager(int loadingTimeoutSecond, final EventListener eventListener) {
        this.loadingTimeoutSecond = loadingTimeoutSecond;
        this.eventListener = eventListener;

        loadingCount = 0;

        loadingTimeoutTimer = new CountdownTimer()
                .setCountdownSecond(loadingTimeoutSecond)
                .setAfterCountdownRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // This runs on the timer thread, and the lock keeps it from interleaving
                        // with pushLoading and popLoading. onLoadingTimeout is called after the
                        // lock is released.
                        synchronized (LoadingManager.this) {
                            loadingCount = 0;
                            if (isLoadingVisible) {
                                isLoadingVisible = false;
                                afterLoadingVisibilityChange();
                            }
                        }

                        DebugUtils.logD(LoadingManager.class, "onLoadingTimeout()");
                        eventListener.onLoadingTimeout();
                    }
                });
    }

    /**
     * The notify flag is used only when popping.
     */
    public void pushOrPopLoading(boolean isPush, boolean notifyLoadingTimeoutEventOthers) {
        if (isPush) {
            pushLoading();
        } else {
            popLoading(notifyLoadingTimeoutEventOthers);
        }
    }

    public synchronized void pushLoading() {
        loadingCount++;
        DebugUtils.logD(LoadingManager.class, "pushLoading(): loadingCount = " + loadingCount);

        // Restarting on every push measures the timeout from the latest push, not the first one.
        loadingTimeoutTimer.startCountdown();

        if (!isLoadingVisible) {
            isLoadingVisible = true;
            afterLoadingVisibilityChange();
        }
    }

    public synchronized void popLoading(boolean notifyLoadingTimeoutEvent) {
        // Extra pops with nothing loading are ignored, keeping the count at zero.
        if (loadingCount <= 0) {
            loadingCount = 0;
            return;
        }

        loadingCount--;
        DebugUtils.logD(LoadingManager.class, "popLoading(): loadingCount = " + loadingCount);
        // Example: push, push, pop leaves count 1 and the indicator shown. A further pop drops it
        // to 0, stops the timer and hides it.
        if (loadingCount == 0) {
            loadingTimeoutTimer.stopCountdown();

            if (isLoadingVisible) {
                isLoadingVisible = false;
                afterLoadingVisibilityChange();

                // The notification fires only on the pop that actually hides the indicator.
                if (notifyLoadingTimeoutEvent) {
                    eventListener.onLoadingTimeout();
                }
            }
        }
    }

    /**
     * Called while the manager's lock is held, so the listener runs under that lock and on
     * whichever thread caused the change.
     */
    protected void afterLoadingVisibilityChange() {
        DebugUtils.logD(LoadingManager.class, "onLoadingVisibilityChange(" + isLoadingVisible + ")");
        eventListener.onLoadingVisibilityChange(isLoadingVisible);
    }

    public int getLoadingTimeoutSecond() {
        return loadingTimeoutSecond;
    }

    public synchronized boolean isLoadingVisible() {
        return isLoadingVisible;
    }

    public interface EventListener {
        void onLoadingVisibilityChange(boolean isVisible);

        /**
         * Called when the loading timer expires, or when the last loading is popped with notification requested.
         */
        void onLoadingTimeout();
    }
}
