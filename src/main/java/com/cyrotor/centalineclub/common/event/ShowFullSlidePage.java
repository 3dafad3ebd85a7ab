/*
 * Event asking for a full slide page to be shown, carrying the item and an index.
 */
package com.cyrotor.centalineclub.common.event;

import com.cyrotor.centalineclub.common.event.base.BaseEvent;

public class ShowFullSlidePage extends BaseEvent {

    public Object aitem;
    public int index;

    public ShowFullSlidePage(Object aitem, int index) {
        this.aitem = aitem;
        this.index = index;
    }
}
