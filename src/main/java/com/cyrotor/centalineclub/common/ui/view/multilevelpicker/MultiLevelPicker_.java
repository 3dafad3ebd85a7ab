/*
 * Adds view-changed notification to MultiLevelPicker: build constructs an instance and calls
 * onFinishInflate itself, so pickers made in code take the same path as inflated ones. The
 * alreadyInflated_ flag makes the notifier fire at most once per instance, before the superclass's
 * onFinishInflate runs.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiLevelPicker_
        extends MultiLevelPicker
        implements HasViews {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();

    public MultiLevelPicker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static MultiLevelPicker build(Context context, AttributeSet attrs) {
        MultiLevelPicker_ instance = new MultiLevelPicker_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this view's notifier in and straight back, restoring the previous one; nothing is
        // registered in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

}
