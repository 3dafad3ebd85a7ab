/*
 * Subclass of LoopablePager that runs a one-time view-changed notification before the parent's
 * onFinishInflate, and offers static build factories for creating the pager from code. Each
 * constructor calls init_, which makes its own OnViewChangedNotifier current and then restores the
 * previous one. onFinishInflate fires that notifier only on its first call, guarded by
 * alreadyInflated_.
 */
package com.cyrotor.centalineclub.common.ui.view.loopablepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class LoopablePager_
    extends LoopablePager
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoopablePager_(Context context) {
        super(context);
        init_();
    }

    public LoopablePager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate by hand because a pager created in code is not inflated from XML, so
     * the one-time notification would otherwise never run.
     */
    public static LoopablePager build(Context context) {
        LoopablePager_ instance = new LoopablePager_(context);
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
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static LoopablePager build(Context context, AttributeSet attrs) {
        LoopablePager_ instance = new LoopablePager_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

}
