/*
 * Event asking for the given feed call to be run again; it carries the call itself.
 */
package com.cyrotor.centalineclub.common.event;

import com.cyrotor.centalineclub.common.data.FeedCall;
import com.cyrotor.centalineclub.common.event.base.BaseEvent;

public class DataRetryEvent<C> extends BaseEvent {

    public FeedCall<C> feedCall;

    public DataRetryEvent(FeedCall<C> feedCall) {
        this.feedCall = feedCall;
    }

}
