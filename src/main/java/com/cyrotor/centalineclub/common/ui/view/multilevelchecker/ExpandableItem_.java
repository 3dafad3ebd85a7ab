/*
 * Concrete ExpandableItem that inflates R.layout.view_expandableitem into itself, binds the
 * header, title, arrow and child container by id, and then runs afterViews to attach the click
 * handler. The registration in the constructor hooks onViewChanged to this instance's notifier,
 * and onFinishInflate fires that notifier on the first call only. build triggers that first call
 * for instances made in code.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelchecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExpandableItem_ extends ExpandableItem
        implements HasViews, OnViewChangedListener {

    /**
     * Set on first inflation, so a second onFinishInflate call (from build and then from layout
     * inflation) does not add the layout again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ExpandableItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ExpandableItem build(Context context, AttributeSet attrs) {
        ExpandableItem_ instance = new ExpandableItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_expandableitem, this);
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

    /**
     * nodesLayout must be a ViewGroup in the layout, because MultiLevelChecker adds child rows to
     * it.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        expandableItem = hasViews.internalFindViewById(R.id.expandableItem);
        textTxt = (TextView) hasViews.internalFindViewById(R.id.expandableItem_textTxt);
        expandImg = hasViews.internalFindViewById(R.id.expandableItem_expandImg);
        nodesLayout = (ViewGroup) hasViews.internalFindViewById(R.id.expandableItem_nodesLayout);
        afterViews();
    }

}
