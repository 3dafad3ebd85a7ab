/*
 * Concrete CheckableItem that inflates R.layout.view_checkableitem into itself, binds its child
 * views by id and then runs afterViews. The constructor registers this instance with its own
 * OnViewChangedNotifier. onFinishInflate inflates the layout once and fires that notifier, which
 * calls onViewChanged. build calls onFinishInflate directly, so views created in code are ready
 * before they are returned.
 */
package com.cyrotor.centalineclub.common.ui.view.multilevelchecker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cyrotor.centalineclub.common.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CheckableItem_ extends CheckableItem
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation when onFinishInflate is reached both from build and from the
     * framework.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CheckableItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static CheckableItem build(Context context, AttributeSet attrs) {
        CheckableItem_ instance = new CheckableItem_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_checkableitem, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Temporarily installs this instance's notifier as the current one so the registration lands
     * on it, then restores the previous notifier so other views being set up are unaffected.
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
     * Fields must be bound before afterViews runs, since it attaches the click listener to
     * checkableItem.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        checkableItem = hasViews.internalFindViewById(R.id.checkableItem);
        textTxt = (TextView) hasViews.internalFindViewById(R.id.checkableItem_textTxt);
        checkImg = hasViews.internalFindViewById(R.id.checkableItem_checkImg);
        afterViews();
    }

}
