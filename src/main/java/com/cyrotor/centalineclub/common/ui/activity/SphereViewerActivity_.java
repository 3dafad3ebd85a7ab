/*
 * Gives SphereViewerActivity its extras, saved state and views. onCreate first reads spheres and
 * startPosition from the launching intent, then overrides them from saved state, runs the parent's
 * onCreate, and inflates activity_sphere_viewer. Every setContentView override notifies
 * onViewChangedNotifier_, which calls onViewChanged. That binds each view field by id and then
 * calls afterViews, so the parent's setup sees both the views and the injected values.
 * onSaveInstanceState writes the two values back, and IntentBuilder_ builds and launches the
 * intent that carries them.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.presseffectimageview.PressEffectImageView;
import com.cyrotor.centalineclub.common.ui.view.radiolinearlayout.RadioLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SphereViewerActivity_
    extends SphereViewerActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are used for the intent extras and for saved state. The builder setters pass the
     * same literal strings, so a rename has to change both places.
     */
    public final static String SPHERES_EXTRA = "spheres";
    public final static String START_POSITION_EXTRA = "startPosition";
    /**
     * Owned by this instance and swapped in during onCreate, so the registerOnViewChangedListener
     * call in init_ attaches this activity to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * BeanHolder storage keyed by class. A second putBean for the same class replaces the first,
     * and getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so init_ registers on it. The previous notifier
        // is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so spheres and startPosition are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the outer notifier so later registrations do not attach to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so inflating here is what triggers
        // onViewChanged and afterViews.
        setContentView(R.layout.activity_sphere_viewer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // Extras are read first and saved state second, so on recreation the saved values win.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set means onViewChanged runs only once the views exist.
        // All three overloads do this, so any content change rebinds the fields and runs
        // afterViews again.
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

    public static SphereViewerActivity_ .IntentBuilder_ intent(Context context) {
        return new SphereViewerActivity_ .IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    public static SphereViewerActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SphereViewerActivity_ .IntentBuilder_(fragment);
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
        // A view id missing from the layout leaves its field null. A view of another type throws
        // ClassCastException on its cast line.
        rotationSensitivityEdt = ((EditText) hasViews.internalFindViewById(R.id.sphere_rotationSensitivityEdt));
        scrollingEdt = ((EditText) hasViews.internalFindViewById(R.id.sphere_scrollingEdt));
        inertiaEdt = ((EditText) hasViews.internalFindViewById(R.id.sphere_inertiaEdt));
        fovEdt = ((EditText) hasViews.internalFindViewById(R.id.sphere_fovEdt));
        closeBtn = hasViews.internalFindViewById(R.id.sphere_closeButton);
        captionTxt = ((TextView) hasViews.internalFindViewById(R.id.sphere_sphereCaption));
        expandBtn = hasViews.internalFindViewById(R.id.sphere_expandButton);
        scroll = ((HorizontalScrollView) hasViews.internalFindViewById(R.id.sphere_sphereButtonGroupScroll));
        sphereButtonGrp = ((RadioLinearLayout) hasViews.internalFindViewById(R.id.sphere_sphereButtonGroup));
        navigationButtonGrp = hasViews.internalFindViewById(R.id.sphere_navigationButtonGroup);
        prevBtn = ((PressEffectImageView) hasViews.internalFindViewById(R.id.sphere_prevButton));
        nextBtn = ((PressEffectImageView) hasViews.internalFindViewById(R.id.sphere_nextButton));
        sphereButtonToggleBtn = hasViews.internalFindViewById(R.id.sphere_sphereButtonToggloButton);
        collapseBtn = hasViews.internalFindViewById(R.id.sphere_collapseButton);
        afterViews();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SPHERES_EXTRA)) {
                // A field changes only when its key is present, so a missing startPosition extra
                // leaves it at 0.
                spheres = extras_.getParcelableArrayList(SPHERES_EXTRA);
            }
            if (extras_.containsKey(START_POSITION_EXTRA)) {
                startPosition = extras_.getInt(START_POSITION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads spheres and startPosition from the new intent. This does not redraw views that
        // are already shown.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current field values rather than the launch extras.
        outState.putParcelableArrayList(SPHERES_EXTRA, spheres);
        outState.putInt(START_POSITION_EXTRA, startPosition);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Both keys are read unconditionally, so a bundle without them gives null spheres and a
        // startPosition of 0.
        spheres = savedInstanceState.getParcelableArrayList(SPHERES_EXTRA);
        startPosition = savedInstanceState.getInt(START_POSITION_EXTRA);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SphereViewerActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SphereViewerActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), SphereViewerActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SphereViewerActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result goes to whoever built the builder: a support fragment first, then a
            // platform fragment, then an Activity context. A plain Context cannot receive results,
            // so the last branch starts the activity without the request code.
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

        public SphereViewerActivity_ .IntentBuilder_ spheres(ArrayList<Media> spheres) {
            return ((SphereViewerActivity_ .IntentBuilder_) super.extra("spheres", spheres));
        }

        public SphereViewerActivity_ .IntentBuilder_ startPosition(int startPosition) {
            return ((SphereViewerActivity_ .IntentBuilder_) super.extra("startPosition", startPosition));
        }

    }

}
