/*
 * Fills StreetViewerActivity's coordinates, camera values, titles and views before its afterViews
 * runs. onCreate copies lat, lng, zoom, bearing, tilt, title and subtitle from the launching
 * intent, then from saved state if there is any, calls the parent's onCreate, and inflates
 * activity_street_viewer. The setContentView overrides notify onViewChangedNotifier_. Its callback
 * onViewChanged binds the header views and the panorama fragment, then calls afterViews.
 * onSaveInstanceState writes the fields back, and IntentBuilder_ launches the screen with matching
 * extras.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cyrotor.centalineclub.common.R;
import com.google.android.gms.maps.StreetViewPanoramaFragment;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StreetViewerActivity_
    extends StreetViewerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys serve both the intent and saved state. TITLE_EXTRA and SUBTITLE_EXTRA match the
     * parent's key strings, and the builder setters pass the same literals.
     */
    public final static String LAT_EXTRA = "lat";
    public final static String LNG_EXTRA = "lng";
    public final static String ZOOM_EXTRA = "zoom";
    public final static String BEARING_EXTRA = "bearing";
    public final static String TILT_EXTRA = "tilt";
    public final static String TITLE_EXTRA = "title";
    public final static String SUBTITLE_EXTRA = "subTitle";
    /**
     * Per-instance notifier, made current only for the duration of init_ and the parent's
     * onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping this notifier in is what lets the registration inside init_ route onViewChanged
        // back to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate so the parent sees the injected fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier once the parent's onCreate has returned.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating through the overridden setContentView binds the views and calls afterViews in
        // one step.
        setContentView(R.layout.activity_street_viewer);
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

    public static StreetViewerActivity_ .IntentBuilder_ intent(Context context) {
        return new StreetViewerActivity_ .IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static StreetViewerActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new StreetViewerActivity_ .IntentBuilder_(fragment);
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
        titleTxt = ((TextView) hasViews.internalFindViewById(R.id.streetViewer_titleTxt));
        subTitleTxt = ((TextView) hasViews.internalFindViewById(R.id.streetViewer_subTitleTxt));
        closeBtn = hasViews.internalFindViewById(R.id.streetViewer_closeBtn);
        // The panorama is a platform fragment declared in the layout, so it is found through the
        // fragment manager. It must resolve to a non-null fragment because afterViews calls
        // getStreetViewPanoramaAsync on it.
        streetViewFragment = ((StreetViewPanoramaFragment) findNativeFragmentById(R.id.streetViewer_streetViewFragment));
        // All four fields are assigned before afterViews uses them.
        afterViews();
    }

    private Fragment findNativeFragmentById(int id) {
        // Returns null when no fragment with this id is attached.
        return getFragmentManager().findFragmentById(id);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            // Each field is overwritten only when its key exists. A missing zoom stays 0, which
            // the parent turns into 0 - 2 = -2 and then clamps to 0.
            if (extras_.containsKey(LAT_EXTRA)) {
                lat = extras_.getDouble(LAT_EXTRA);
            }
            if (extras_.containsKey(LNG_EXTRA)) {
                lng = extras_.getDouble(LNG_EXTRA);
            }
            if (extras_.containsKey(ZOOM_EXTRA)) {
                // getFloat matches only a float value. A zoom put as a double is present but reads
                // as 0, which is why the builder setter takes a float.
                zoom = extras_.getFloat(ZOOM_EXTRA);
            }
            if (extras_.containsKey(BEARING_EXTRA)) {
                bearing = extras_.getFloat(BEARING_EXTRA);
            }
            if (extras_.containsKey(TILT_EXTRA)) {
                tilt = extras_.getFloat(TILT_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(SUBTITLE_EXTRA)) {
                subtitle = extras_.getString(SUBTITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-injects the extras from the replacement intent. The panorama camera built earlier is
        // not rebuilt by this.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble(LAT_EXTRA, lat);
        outState.putDouble(LNG_EXTRA, lng);
        outState.putFloat(ZOOM_EXTRA, zoom);
        outState.putFloat(BEARING_EXTRA, bearing);
        outState.putFloat(TILT_EXTRA, tilt);
        outState.putString(TITLE_EXTRA, title);
        // The subtitle is saved under the literal key subtitle, not SUBTITLE_EXTRA. The restore
        // step reads the same literal, so the two must change together.
        outState.putString("subtitle", subtitle);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A fresh start has no bundle, so the values from injectExtras_ stay.
        if (savedInstanceState == null) {
            return ;
        }
        // All seven values are read unconditionally. A key absent from the bundle gives 0 for the
        // numbers and null for the strings.
        lat = savedInstanceState.getDouble(LAT_EXTRA);
        lng = savedInstanceState.getDouble(LNG_EXTRA);
        zoom = savedInstanceState.getFloat(ZOOM_EXTRA);
        bearing = savedInstanceState.getFloat(BEARING_EXTRA);
        tilt = savedInstanceState.getFloat(TILT_EXTRA);
        title = savedInstanceState.getString(TITLE_EXTRA);
        subtitle = savedInstanceState.getString("subtitle");
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StreetViewerActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, StreetViewerActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), StreetViewerActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StreetViewerActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to the support fragment, then the platform fragment, then an
            // Activity context. A non-Activity context just starts the screen, with no result
            // delivered.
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

        /**
         * Each setter writes the key injectExtras_ reads and returns the builder so calls can be
         * chained.
         */
        public StreetViewerActivity_ .IntentBuilder_ lat(double lat) {
            return ((StreetViewerActivity_ .IntentBuilder_) super.extra("lat", lat));
        }

        public StreetViewerActivity_ .IntentBuilder_ lng(double lng) {
            return ((StreetViewerActivity_ .IntentBuilder_) super.extra("lng", lng));
        }

        public StreetViewerActivity_ .IntentBuilder_ zoom(float zoom) {
            return ((StreetViewerActivity_ .IntentBuilder_) super.extra("zoom", zoom));
        }

        public StreetViewerActivity_ .IntentBuilder_ bearing(float bearing) {
            return ((StreetViewerActivity_ .IntentBuilder_) super.extra("bearing", bearing));
        }

        public StreetViewerActivity_ .IntentBuilder_ tilt(float tilt) {
            return ((StreetViewerActivity_ .IntentBuilder_) super.extra("tilt", tilt));
        }

        public StreetViewerActivity_ .IntentBuilder_ title(String title) {
            return ((StreetViewerActivity_ .IntentBuilder_) super.extra("title", title));
        }

        public StreetViewerActivity_ .IntentBuilder_ subtitle(String subtitle) {
            // Writes subTitle, the same spelling as SUBTITLE_EXTRA, so injectExtras_ finds it.
            return ((StreetViewerActivity_ .IntentBuilder_) super.extra("subTitle", subtitle));
        }

    }

}
