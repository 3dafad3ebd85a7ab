/*
 * Inflates R.layout.appbar_test, the same layout TestAppBar_ uses, into a TestPaddingAppBar and
 * binds its toolbar, text and image views. Registration on a private notifier happens in the
 * constructors, and inflation and notification happen in onFinishInflate. Field binding happens in
 * onViewChanged, which then calls afterViews so that PaddingAppBar can add the status bar margin
 * to the toolbar.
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

public final class TestPaddingAppBar_ extends TestPaddingAppBar
  implements HasViews, OnViewChangedListener
{

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public TestPaddingAppBar_(Context context) {
    super(context);
    init_();
  }

  public TestPaddingAppBar_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static TestPaddingAppBar build(Context context) {
    TestPaddingAppBar_ instance = new TestPaddingAppBar_(context);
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

  public static TestPaddingAppBar build(Context context, AttributeSet attrs) {
    // Both factories call onFinishInflate because a view built with new is not inflated from XML
    // and would otherwise stay empty with null fields.
    TestPaddingAppBar_ instance = new TestPaddingAppBar_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Binding must finish before afterViews, which finds R.id.toolbar in the inflated layout to
    // add the status bar margin.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    textTxt = ((TextView) hasViews.internalFindViewById(R.id.text));
    imageImg = ((ImageView) hasViews.internalFindViewById(R.id.image));
    afterViews();
  }
}
