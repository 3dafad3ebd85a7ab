/*
 * Hooks ItemList into the AndroidAnnotations view-change callback so that afterViews runs after
 * inflation. The constructor registers this instance with a private notifier, swapping the global
 * notifier in and back out. The first onFinishInflate fires that notifier, which calls
 * onViewChanged and so afterViews. build creates an instance in code and calls onFinishInflate
 * itself.
 */
package com.cyrotor.centalineclub.common.ui.view.itemlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ItemList_
    extends ItemList
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ItemList_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ItemList build(Context context, AttributeSet attrs) {
        ItemList_ instance = new ItemList_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps afterViews from running twice, which would add a second RecyclerView.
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
        afterViews();
    }

}
