/*
 * Event carrying one flag that tells subscribers whether loading should be shown or hidden.
 */
package com.cyrotor.centalineclub.common.event;

import com.cyrotor.centalineclub.common.event.base.BaseEvent;

public class ShowLoadingEvent extends BaseEvent {

    public boolean isShowLoading;

    public ShowLoadingEvent(boolean isShowLoading) {
        this.isShowLoading = isShowLoading;
    }

}
