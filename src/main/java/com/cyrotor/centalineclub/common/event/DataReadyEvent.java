/*
 * Event that delivers a feed call's result as a state and data, plus an exception on failure,
 * together with the call that produced it.
 */
package com.cyrotor.centalineclub.common.event;

import com.cyrotor.centalineclub.common.data.FeedCall;
import com.cyrotor.centalineclub.common.event.base.BaseEvent;

public class DataReadyEvent<S, D, C> extends BaseEvent {

    public S state;
    public D data;
    /**
     * Null when the three-argument constructor is used.
     */
    public Throwable exception;
    public FeedCall<C> feedCall;

    public DataReadyEvent(FeedCall<C> feedCall, S state, D data) {
        this.feedCall = feedCall;
        this.state = state;
        this.data = data;
    }

    public DataReadyEvent(FeedCall<C> feedCall, S state, D data, Throwable exception) {
        this.feedCall = feedCall;
        this.state = state;
        this.data = data;
        this.exception = exception;
    }

    /**
     * Tells which request this result answers by asking the feed call; returns null when there is
     * no call.
     */
    public Object getId () {
        if (feedCall != null)
            return feedCall.getId();
        return null;
    }

}
