/*
 * Click event carrying the clicked view and a data item. It can install itself as the view's click
 * listener, so each click posts this same instance to an EventBus.
 */
package com.cyrotor.centalineclub.common.event;

import android.view.View;

import com.cyrotor.centalineclub.common.event.base.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class ClickEvent<T> extends BaseEvent {

    public View view;
    public T data;

    public ClickEvent(View view, T data) {
        this.view = view;
        this.data = data;
    }

    public int getClickedViewId () {
        // Returns -1 when no view is attached.
        return view == null ? -1 : view.getId();
    }

    public void setOnClickPublisher () {
        setOnClickPublisher(null);
    }

    /**
     * Replaces any click listener already on the view; does nothing when there is no view.
     */
    public void setOnClickPublisher (final EventBus eventBus) {
        if (view == null) return;
        final EventBus targetEventBus = eventBus == null ? EventBus.getDefault() : eventBus;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same instance on every click, so subscribers see whatever data it
                // holds at that moment.
                targetEventBus.post(ClickEvent.this);
            }
        });
    }

    public void removeOnClickPublisher () {
        if (view == null) return;
        view.setOnClickListener(null);
    }

}
