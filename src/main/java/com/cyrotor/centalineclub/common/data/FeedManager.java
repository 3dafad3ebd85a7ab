/*
 * Sends Retrofit calls and routes each result either onto an EventBus as DataReadyEvent or
 * DataRetryEvent, or to a callback the caller supplies, while counting loading indicators and
 * keeping failed calls for a resend. Calls flagged isShowRetryIfFail are tracked in callQueue from
 * the moment they are enqueued until they succeed; when one fails it moves to retryQueue. The
 * first failure while no retry is pending raises a retry prompt, and dequeueRetryAndEnqueueCall or
 * enqueueCallAndRetryQueue send the failed calls again. Calls flagged isShowLoading push a count
 * on the LoadingManager before they are sent, and the FeedManagerCallback classes pop it on
 * success or failure. Both queues, isRetrying and the loading counter are shared with the inner
 * callback classes through the enclosing instance.
 */
package com.cyrotor.centalineclub.common.data;

import com.cyrotor.centalineclub.common.event.DataReadyEvent;
import com.cyrotor.centalineclub.common.event.DataRetryEvent;
import com.cyrotor.centalineclub.common.event.ShowLoadingEvent;
import com.cyrotor.centalineclub.common.utility.DebugUtils;
import com.cyrotor.centalineclub.common.utility.classes.LoadingManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

public class FeedManager {
    protected EventBus eventBus;

    /**
     * Holds only calls enqueued with isShowRetryIfFail that have not yet succeeded or failed,
     * keyed by their id; other calls are never stored here. Insertion order is kept, and
     * cancelCallQueue cancels these entries without removing them.
     */
    protected LinkedHashMap<Object, FeedCall> callQueue;

    /**
     * Holds failed tracked calls that are waiting to be sent again, keyed by id; insertion order
     * makes getRetryQueueNext return the oldest failure.
     */
    protected LinkedHashMap<Object, FeedCall> retryQueue;

    protected boolean isLoading;

    protected boolean isLoadingBySetVisibility;

    /**
     * True while a retry prompt is open. postFailure raises a prompt only when this is false, so
     * further failures just collect in retryQueue.
     */
    protected boolean isRetrying;

    protected LoadingManager loadingManager;

    /**
     * Passed to LoadingManager as its timeout; when the timeout fires, the runnable given to the
     * constructor runs.
     */
    public static final int LOADING_TIMEOUT_SECOND = 10;

    public FeedManager(final EventBus eventBus, final Runnable afterLoadingTimeoutRunnable) {
        this.eventBus = eventBus;

        this.callQueue = new LinkedHashMap<>();

        this.retryQueue = new LinkedHashMap<>();

        this.isLoading = false;

        this.isLoadingBySetVisibility = false;
        this.isRetrying = false;

        this.loadingManager = new LoadingManager(LOADING_TIMEOUT_SECOND, new LoadingManager.EventListener() {
            @Override
            public void onLoadingVisibilityChange(boolean isVisibleNow) {
                // Forwards each show or hide of the loading indicator to the event bus as a
                // ShowLoadingEvent.
                new ShowLoadingEvent(isVisibleNow).publish(eventBus);
            }

            @Override
            public void onLoadingTimeout() {
                afterLoadingTimeoutRunnable.run();
            }
        });
    }

    public <C> void enqueueCall(Call<C> call) {
        enqueueCall(null, call, null, false, false);
    }

    public <C> void enqueueCall(Call<C> call, boolean isShowLoading) {
        enqueueCall(null, call, null, isShowLoading, false);
    }

    public <C> void enqueueCall(Object callId, Call<C> call) {
        enqueueCall(callId, call, null, false, false);
    }

    public <C> void enqueueCall(Object callId, Call<C> call, boolean isShowLoading) {
        enqueueCall(callId, call, null, isShowLoading, false);
    }

    public <C> void enqueueCall(Call<C> call, Callback callback) {
        enqueueCall(null, call, callback, false, false);
    }

    public <C> void enqueueCall(Call<C> call, Callback callback, boolean isShowLoading) {
        enqueueCall(null, call, callback, isShowLoading, false);
    }

    public <C> void enqueueCall(Object callId, Call<C> call, Callback callback) {
        enqueueCall(callId, call, callback, false, false);
    }

    public <C> void enqueueCall(Object callId, Call<C> call, Callback callback, boolean isShowLoading) {
        enqueueCall(callId, call, callback, isShowLoading, false);
    }

    public <C> void enqueueCall(Call<C> call, Callback callback, boolean isShowLoading, boolean isShowRetryIfFail) {
        enqueueCall(null, call, callback, isShowLoading, isShowRetryIfFail);
    }

    public <C> void enqueueCall(Object callId, Call<C> call, Callback callback, boolean isShowLoading, boolean isShowRetryIfFail) {
        FeedCall feedCall;

        {
            // With no callId, the Call object itself becomes the key in both queues, so reusing a
            // callId makes a later call replace an earlier one in callQueue.
            Object id = (callId == null) ? call : callId;

            feedCall = new FeedCall<>(id, call, callback, isShowLoading, isShowRetryIfFail);
        }

        enqueueCall(feedCall);
    }

    public <C> void enqueueCall(FeedCall<C> feedCall) {
        // Only retry-enabled calls are tracked. A call whose id already sits in retryQueue is
        // dropped silently, so a failed request is not sent twice while it waits for its retry;
        // the retry methods remove it from retryQueue before they send it again.
        if (feedCall.isShowRetryIfFail) {
            if (isInRetryQueue(feedCall.getId())) {
                return;
            }

            callQueue.put(feedCall.getId(), feedCall);
        }

        enqueueCallActual(feedCall);
    }

    public void dequeueRetryAndEnqueueCall(final Object callId) {
        FeedCall feedCall = dequeueRetry(callId);

        // Sends the call again; since only retry-enabled calls ever reach retryQueue, it also goes
        // back into callQueue.
        enqueueCall(feedCall);

        // While failures are still waiting, the oldest is offered next as a DataRetryEvent and the
        // prompt stays open; otherwise isRetrying is cleared so the next failure can raise a new
        // prompt.
        if (retryQueue.size() > 0) {
            isRetrying = true;

            FeedCall _feedCall = getRetryQueueNext();

            new DataRetryEvent(_feedCall).publish(eventBus);
        }
        else {
            isRetrying = false;
        }
    }

    public void enqueueCallAndRetryQueue() {
        // Sends again any tracked call that was canceled, for example by cancelCallQueue; these
        // entries are already in callQueue under the same id, so enqueueCallActual is called
        // directly.
        for (Map.Entry<Object, FeedCall> callEntry : callQueue.entrySet()) {
            if (callEntry.getValue().getCall().isCanceled()) {
                enqueueCallActual(callEntry.getValue().replaceCallWithCloneIfCanceled());
            }
        }

        Iterator<Map.Entry<Object, FeedCall>> retryEntryIterator = retryQueue.entrySet().iterator();

        while (retryEntryIterator.hasNext()) {
            Map.Entry<Object, FeedCall> retryEntry = retryEntryIterator.next();

            // The entry must leave retryQueue before enqueueCall runs, because enqueueCall would
            // otherwise find the id there and return without sending; removing it through the
            // iterator avoids a ConcurrentModificationException.
            retryEntryIterator.remove();

            enqueueCall(retryEntry.getValue().replaceCallWithCloneIfCanceled());
        }
    }

    /**
     * Returns the earliest-inserted retry entry without removing it, or null when retryQueue is
     * empty.
     */
    public FeedCall getRetryQueueNext() {
        Iterator<Map.Entry<Object, FeedCall>> iterator = retryQueue.entrySet().iterator();

        if (iterator.hasNext()) {
            Map.Entry<Object, FeedCall> next = iterator.next();

            return next.getValue();
        }

        return null;
    }

    protected <C> void enqueueCallActual(final FeedCall<C> feedCall) {
        // A canceled call is skipped before any loading count is pushed, so no pop is owed for it.
        if (feedCall.getCall().isCanceled()) {
            return;
        }

        if (feedCall.isShowLoading) {
            loadingManager.pushLoading();
        }

        Callback callback;

        // When no callback is given, results go to the event bus. A FeedManagerCallback is bound
        // to this FeedCall. Any other FeedCallback is wrapped in GeneralCallback, which adds the
        // queue and loading handling of FeedManagerCallback. Any other Callback is used as it is.
        if (feedCall.callback == null) {
            callback = new EvenBusCallback<C>().setFeedCall(feedCall);
        }
        else {
            callback = feedCall.callback;

            if (callback instanceof FeedManagerCallback) {
                ((FeedManagerCallback) callback).setFeedCall(feedCall);
            }
            else if (callback instanceof FeedCallback) {
                callback = new GeneralCallback<C>((FeedCallback) callback).setFeedCall(feedCall);
            }
        }

        // A Retrofit Call can be enqueued or executed only once, so a call that was already used
        // is swapped for a clone before sending, for example when a retry sends the same FeedCall
        // again.
        feedCall
                .replaceCallWithCloneIfExecuted()
                .getCall()
                .enqueue(callback);
    }

    public FeedCall dequeueCall(Object callId) {
        return callQueue.remove(callId);
    }

    /**
     * Moves a failed call from callQueue to retryQueue under the same id.
     */
    protected void dequeueCallAndEnqueueRetry(final Object callId) {
        FeedCall feedCall = dequeueCall(callId);

        enqueueRetry(feedCall);
    }

    protected void enqueueRetry(FeedCall feedCall) {
        retryQueue.put(feedCall.getId(), feedCall);
    }

    public FeedCall dequeueRetry(final Object feedCallId) { return retryQueue.remove(feedCallId); }

    protected boolean isCallQueueWithIsShowLoading() {
        for (Map.Entry<Object, FeedCall> entry : callQueue.entrySet()) {
            if (entry.getValue().isShowLoading) {
                return true;
            }
        }

        return false;
    }

    public boolean isInRetryQueue(Object feedCallId) { return retryQueue.get(feedCallId) != null; }

    /**
     * Cancels every tracked call but leaves it in callQueue, so enqueueCallAndRetryQueue can later
     * clone it and send it again; calls that are not tracked are not reached.
     */
    public void cancelCallQueue() {
        for (Map.Entry<Object, FeedCall> entry : callQueue.entrySet()) {
            entry.getValue().getCall().cancel();
        }
    }

    public void setLoadingVisibility(boolean loadingVisibility) {
        loadingManager.pushOrPopLoading(loadingVisibility, false);
    }

    /* Getter / Setter */
    public EventBus getEventBus() { return eventBus; }

    public FeedManager setEventBus(final EventBus eventBus) {
        this.eventBus = eventBus;
        return this;
    }

    public LinkedHashMap<Object, FeedCall> getCallQueue() { return callQueue; }

    public LinkedHashMap<Object, FeedCall> getRetryQueue() { return retryQueue; }

    public boolean isLoading() { return loadingManager.isLoadingVisible(); }

    public boolean isRetrying() { return isRetrying; }

    public FeedManager setIsRetrying(boolean isRetrying) {
        this.isRetrying = isRetrying;
        return this;
    }

    /* Inner classes */

    public enum State {
        /**
         * Outcome tag carried by each DataReadyEvent.
         */
        Success,
        Failure
    }

    /**
     * Base for callbacks that keep the queues and the loading count in step with a call's outcome.
     * setFeedCall must run before the call is sent, as enqueueCallActual does, because the hooks
     * read feedCall.
     */
    protected abstract class FeedManagerCallback<C> extends FeedCallback<C> {
        protected FeedCall<C> feedCall;

        @Override
        public void preSuccess(Call<C> call, C responseBody) {
            {
                // A successful tracked call is finished, so it leaves callQueue.
                if (feedCall.isShowRetryIfFail) {
                    FeedManager.this.dequeueCall(feedCall.getId());
                }
            }

            if (feedCall.isShowLoading) {
                loadingManager.popLoading(false);
            }
        }

        @Override
        public void preFailure(Call<C> call, Throwable e) {
            {
                if (feedCall.isShowRetryIfFail) {
                    // A failed tracked call moves to retryQueue so it can be sent again later.
                    FeedManager.this.dequeueCallAndEnqueueRetry(feedCall.getId());
                }
            }
            // The loading count is popped once, in onFailure, which also runs for failures that
            // skip preFailure.
        }

        public void onRetry(FeedCall<C> feedCall) {}

        @Override
        public void postFailure(Call<C> call, Throwable e) {
            {
                if (feedCall.isShowRetryIfFail) {
                    // Only the first failure while no prompt is open calls onRetry; later failures
                    // wait in retryQueue until dequeueRetryAndEnqueueCall offers them.
                    if (!FeedManager.this.isRetrying) {
                        FeedManager.this.isRetrying = true;

                        onRetry(feedCall);

                        DebugUtils.logW(FeedManager.class, "Show retry...");
                    }
                }
            }
        }

        @Override
        public void postSuccess(Call<C> call, C responseBody) {}

        public FeedManagerCallback setFeedCall(FeedCall<C> feedCall) { this.feedCall = feedCall; return this; }
    }

    /**
     * Adapts a caller's FeedCallback: results pass through to it alongside the inherited queue
     * handling, and a retry hands it the underlying Retrofit Call.
     */
    protected class GeneralCallback<C> extends FeedManagerCallback<C> {
        protected FeedCallback callback;

        public GeneralCallback(FeedCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void onSuccess(Call<C> call, C responseBody) {
            this.callback.onSuccess(call, responseBody);
        }

        @Override
        public void onFailure(Call<C> call, Throwable e) {
            // A failure pops the loading count pushed in enqueueCallActual; on success, preSuccess
            // pops it instead.
            if (feedCall.isShowLoading) {
                loadingManager.popLoading(true);
            }

            this.callback.onFailure(call, e);
        }

        @Override
        public void onRetry(FeedCall<C> feedCall) {
            // The caller's onRetry receives the Retrofit Call, not the FeedCall.
            this.callback.onRetry(feedCall.call);
        }
    }

    /**
     * Publishes the call result and retry requests on the event bus.
     */
    protected class EvenBusCallback<C> extends FeedManagerCallback<C> {

        @Override
        public void onSuccess(Call<C> call, C responseBody) {
            new DataReadyEvent<>(feedCall, State.Success, responseBody).publish(eventBus);
        }

        @Override
        public void onFailure(Call<C> call, Throwable throwable) {
            if (feedCall.isShowLoading) {
                loadingManager.popLoading(true);
            }

            // Failure events carry a null body plus the throwable, and subscribers tell the
            // outcomes apart by State.
            new DataReadyEvent<>(feedCall, State.Failure, null, throwable).publish(eventBus);
        }

        @Override
        public void onRetry(FeedCall<C> feedCall) {
            new DataRetryEvent<>(feedCall).publish(eventBus);
        }
    }
}
