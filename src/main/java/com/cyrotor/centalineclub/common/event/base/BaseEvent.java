/*
 * Base for events that post themselves to the default EventBus or to a given one.
 */
package com.cyrotor.centalineclub.common.event.base;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEvent {

    public void publish() {
        EventBus.getDefault().post(this);
    }

    public void publish(EventBus eventBus) {
        eventBus.post(this);
    }

}
