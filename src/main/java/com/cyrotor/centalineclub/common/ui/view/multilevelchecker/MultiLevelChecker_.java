/*
 * Concrete MultiLevelChecker that inflates no layout of its own. It registers with its own
 * OnViewChangedNotifier and fires it on the first onFinishInflate, so afterViews runs. All rows
 * are added later by refresh, not by inflation.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelchecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MultiLevelChecker_ extends MultiLevelChecker
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures afterViews runs at most once, even if onFinishInflate is called both from build and
     * from layout inflation.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MultiLevelChecker_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For creation in code; it calls onFinishInflate itself because no layout inflation will.
     */
    public static MultiLevelChecker build(Context context, AttributeSet attrs) {
        MultiLevelChecker_ instance = new MultiLevelChecker_(context, attrs);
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

    /**
     * Swaps in this instance's notifier only for the registration, then restores the previous
     * current notifier.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        afterViews();
    }

}
