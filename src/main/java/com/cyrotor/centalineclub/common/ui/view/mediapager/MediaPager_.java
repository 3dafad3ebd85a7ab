/*
 * Subclass of MediaPager that fills the pager, indicator, text and button fields from child views
 * once inflation finishes. The constructor's init_ registers this object with its own
 * OnViewChangedNotifier, and the first onFinishInflate fires that notifier, so onViewChanged runs
 * before the parent's onFinishInflate. Lookups go through findViewById, so a missing child leaves
 * its field null; refresh checks for null on the indicator and the buttons.
 */
package com.cyrotor.centalineclub.common.ui.view.mediapager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.circlepageindicator.CirclePageIndicator;
import com.cyrotor.centalineclub.common.ui.view.loopablepager.LoopablePager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings("ALL")
public final class MediaPager_
    extends MediaPager
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaPager_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself so the field lookup runs for instances created in code.
     */
    public static MediaPager build(Context context, AttributeSet attrs) {
        MediaPager_ instance = new MediaPager_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call notifies, so the fields are looked up once even if onFinishInflate
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loopablePager = (LoopablePager) hasViews.internalFindViewById(R.id.mediaPager_pager);
        indicatorTxt = (TextView) hasViews.internalFindViewById(R.id.mediaPager_indicatorTxt);
        indicator = (CirclePageIndicator) hasViews.internalFindViewById(R.id.mediaPager_indicator);
        prevBtn = hasViews.internalFindViewById(R.id.mediaPager_prevBtn);
        nextBtn = hasViews.internalFindViewById(R.id.mediaPager_nextBtn);
    }

}
