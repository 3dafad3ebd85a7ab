/*
 * Inflates R.layout.appbar_title into a TitleAppBar and binds its toolbar and title view through
 * the AndroidAnnotations notifier. The constructors register the instance as a listener on a
 * private notifier, and onFinishInflate inflates the layout once and notifies, which runs
 * onViewChanged. onViewChanged binds both fields before calling afterViews, because
 * TitleAppBar.afterViews reads titleTxt.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrotor.centalineclub.common.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TitleAppBar_ extends TitleAppBar
  implements HasViews, OnViewChangedListener
{

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TitleAppBar_(Context context) {
    super(context);
    init_();
  }

  public TitleAppBar_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static TitleAppBar build(Context context) {
    TitleAppBar_ instance = new TitleAppBar_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    // The flag makes inflation, binding and afterViews happen at most once per instance even if
    // onFinishInflate is called again; super.onFinishInflate still runs on each call.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.appbar_title, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  /**
   * Swapping in this instance's notifier, registering, then restoring the previous one ties the
   * listener to onViewChangedNotifier_ and leaves the notifier other code had set in place.
   */
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  public static TitleAppBar build(Context context, AttributeSet attrs) {
    TitleAppBar_ instance = new TitleAppBar_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    titleTxt = ((TextView) hasViews.internalFindViewById(R.id.titleTxt));
    afterViews();
  }
}
