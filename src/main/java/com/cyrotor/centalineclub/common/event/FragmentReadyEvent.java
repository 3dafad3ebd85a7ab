/*
 * Event announcing that a fragment is ready, typed by the fragment's class so subscribers can read
 * it without casting.
 */
package com.cyrotor.centalineclub.common.event;

import com.cyrotor.centalineclub.common.event.base.BaseEvent;
import com.cyrotor.centalineclub.common.ui.fragment.base.BaseFragment;

public class FragmentReadyEvent<T extends BaseFragment> extends BaseEvent {

    public T fragment;

    public FragmentReadyEvent(T fragment) {
        this.fragment = fragment;
    }

}
