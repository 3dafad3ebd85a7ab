/*
 * Event reporting a change in visibility; it carries the object that made the change and the new
 * visible state.
 */
package com.cyrotor.centalineclub.common.event;

import com.cyrotor.centalineclub.common.event.base.BaseEvent;

public class VisibilityChangeEvent extends BaseEvent {

    public boolean isVisible;
    public Object visibilityChanger;

    public VisibilityChangeEvent(Object visibilityChanger, boolean isVisible) {
        this.visibilityChanger = visibilityChanger;
        this.isVisible = isVisible;
    }

}
