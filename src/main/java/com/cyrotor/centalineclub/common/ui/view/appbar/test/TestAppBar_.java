/*
 * Inflates R.layout.appbar_test into a TestAppBar and binds the toolbar, text and image views
 * through the AndroidAnnotations notifier. Each constructor registers the instance on its own
 * notifier. onFinishInflate inflates once and notifies, and onViewChanged assigns the fields and
 * runs afterViews. Code that creates the bar should use the build factories, since they call
 * onFinishInflate themselves.
 */
package com.cyrotor.centalineclub.common.ui.view.appbar.test;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyrotor.centalineclub.common.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestAppBar_ extends TestAppBar
  implements HasViews, OnViewChangedListener
{

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TestAppBar_(Context context) {
    super(context);
    init_();
  }

  public TestAppBar_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static TestAppBar build(Context context) {
    TestAppBar_ instance = new TestAppBar_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.appbar_test, this);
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

  public static TestAppBar build(Context context, AttributeSet attrs) {
    TestAppBar_ instance = new TestAppBar_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    textTxt = ((TextView) hasViews.internalFindViewById(R.id.text));
    imageImg = ((ImageView) hasViews.internalFindViewById(R.id.image));
    afterViews();
  }
}
