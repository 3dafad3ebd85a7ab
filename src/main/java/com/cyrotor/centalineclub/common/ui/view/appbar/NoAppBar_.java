/*
 * Turns a NoAppBar into a working view by inflating R.layout.appbar_no into itself and binding its
 * toolbar through the AndroidAnnotations view-changed notifier. Each constructor registers the
 * instance with its own notifier. onFinishInflate then inflates once and fires the notifier, and
 * onViewChanged looks up the toolbar and runs afterViews.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.cyrotor.centalineclub.common.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NoAppBar_ extends NoAppBar
  implements HasViews, OnViewChangedListener
{

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public NoAppBar_(Context context) {
    super(context);
    init_();
  }

  public NoAppBar_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  /**
   * A view made with new is not inflated from XML, so the framework would not call
   * onFinishInflate; this factory calls it so the layout and toolbar are in place before the
   * caller gets the bar.
   */
  public static NoAppBar build(Context context) {
    NoAppBar_ instance = new NoAppBar_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.appbar_no, this);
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

  public static NoAppBar build(Context context, AttributeSet attrs) {
    NoAppBar_ instance = new NoAppBar_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    afterViews();
  }
}
