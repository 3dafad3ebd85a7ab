/*
 * Implemented by objects that expose their own EventBus for posting events.
 */
package com.cyrotor.centalineclub.common.interfaces;

import org.greenrobot.eventbus.EventBus;

public interface EventBusOwner {

    EventBus getEventBus();

}
