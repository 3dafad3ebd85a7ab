/*
 * Gives VirtualViewerActivity its url and views. onCreate reads url from the launching intent,
 * then from saved state if the activity is being recreated, runs the parent's onCreate, and
 * inflates activity_virtual_viewer. The setContentView overrides notify onViewChangedNotifier_,
 * which calls onViewChanged to bind webView and closeBtn and then afterViews, where the page is
 * loaded. onSaveInstanceState keeps url across recreation, and IntentBuilder_ launches the screen
 * with the url extra.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;

import com.cyrotor.centalineclub.common.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VirtualViewerActivity_
    extends VirtualViewerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The same key serves the intent extra, saved state and the builder's url setter.
     */
    public final static String URL_EXTRA = "url";
    /**
     * Each activity owns its notifier. Registration in init_ attaches to it only because onCreate
     * makes it current first.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to wrap both init_ and super.onCreate so registration targets this
        // instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier before inflating, since notification uses the field
        // directly rather than the current notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, so afterViews loads url only after it has been
        // injected.
        setContentView(R.layout.activity_virtual_viewer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change rebinds the fields and runs afterViews again, which reloads the
        // page.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static VirtualViewerActivity_ .IntentBuilder_ intent(Context context) {
        return new VirtualViewerActivity_ .IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static VirtualViewerActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new VirtualViewerActivity_ .IntentBuilder_(fragment);
    }

    @SuppressWarnings("unchecked")
    public<T> T getBean(Class<T> beanClazz) {
        return ((T) beans_.get(beanClazz));
    }

    public<T> void putBean(Class<T> beanClazz, T object) {
        beans_.put(beanClazz, object);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, which afterViews then dereferences.
        webView = ((WebView) hasViews.internalFindViewById(R.id.virtual_webView));
        closeBtn = hasViews.internalFindViewById(R.id.virtual_closeBtn);
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Without the key, url stays null.
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Picks up the replacement intent's url. The page already shown is not reloaded by this.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current url is saved, so a value changed at runtime is what returns on recreation.
        outState.putString(URL_EXTRA, url);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Read unconditionally, so a bundle lacking the key sets url to null.
        url = savedInstanceState.getString(URL_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<VirtualViewerActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, VirtualViewerActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), VirtualViewerActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), VirtualViewerActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment, then the platform fragment, then an
            // Activity context. Otherwise the screen is started with no result delivered.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public VirtualViewerActivity_ .IntentBuilder_ url(String url) {
            // Writes under url, the key injectExtras_ reads, and returns the builder for chaining.
            return ((VirtualViewerActivity_ .IntentBuilder_) super.extra("url", url));
        }

    }

}
