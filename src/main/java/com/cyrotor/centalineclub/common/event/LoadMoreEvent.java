/*
 * Event requesting more items for the list identified by id, starting at fromIndex; toCount is
 * passed on unchanged to the handler.
 */
package com.cyrotor.centalineclub.common.event;

import com.cyrotor.centalineclub.common.event.base.BaseEvent;

public class LoadMoreEvent extends BaseEvent {

    public Object id;
    public int fromIndex;
    public int toCount;

    public LoadMoreEvent(Object id, int fromIndex, int toCount) {
        this.id = id;
        this.fromIndex = fromIndex;
        this.toCount = toCount;
    }

}
