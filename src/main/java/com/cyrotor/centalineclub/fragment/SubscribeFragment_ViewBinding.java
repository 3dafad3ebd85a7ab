/*
 * Connects a SubscribeFragment to its inflated layout. The constructor finds four required
 * TextViews by id, assigns them to the fragment's fields, and routes taps on the subscribe view to
 * the fragment's onClick. unbind undoes both steps and may run only once per binding.
 */
package com.cyrotor.centalineclub.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrotor.centalineclub.R;

public class SubscribeFragment_ViewBinding implements Unbinder {
    private SubscribeFragment target;
    private View subscribeClickView;

    @UiThread
    public SubscribeFragment_ViewBinding(final SubscribeFragment target, View source) {
        this.target = target;

        target.unsubscribeFromCyrotor = Utils.findRequiredViewAsType(source, R.id.unsubscribe_from_cyrotor, "field 'unsubscribeFromCyrotor'", TextView.class);
        target.subscribeEmail = Utils.findRequiredViewAsType(source, R.id.subscribe_email, "field 'subscribeEmail'", TextView.class);
        // The subscribe view is found as a plain View first because it is both a field and the
        // click source; castView then checks its type.
        View subscribeView = Utils.findRequiredView(source, R.id.subscribe, "field 'subscribe' and method 'onClick'");
        target.subscribe = Utils.castView(subscribeView, R.id.subscribe, "field 'subscribe'", TextView.class);
        subscribeClickView = subscribeView;
        // The debouncing listener ignores taps that follow before a message posted by the first
        // tap has run, so a quick double tap calls onClick once.
        subscribeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        target.mustFill = Utils.findRequiredViewAsType(source, R.id.mustFill, "field 'mustFill'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unsubscribeFromCyrotor = null;
        target.subscribeEmail = null;
        target.subscribe = null;
        target.mustFill = null;

        // Removing the listener stops the kept view from holding the fragment through the
        // anonymous class after unbind.
        subscribeClickView.setOnClickListener(null);
        subscribeClickView = null;
    }
}
