/*
 * Concrete activity that binds MediaViewerActivity to its layout and launch Intent. onCreate reads
 * the Intent extras and any saved position, then setContentView fires onViewChanged, which looks
 * up every view into the parent's fields and calls afterViews. This ordering guarantees that the
 * base class runs only after its views and extras exist. IntentBuilder_ writes the same extras and
 * starts the activity from a Context, a platform Fragment or an AndroidX Fragment. A class-keyed
 * map backs the BeanHolder methods.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.mediapager.MediaPager;
import com.cyrotor.centalineclub.common.ui.view.presseffectimageview.PressEffectImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaViewerActivity_
        extends MediaViewerActivity
        implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys, the literals in IntentBuilder_ and the parent's EXTRA_* constants read in
     * injectExtras_ must all carry the same strings.
     */
    public static final String MEDIA_EXTRA = "medias";
    public static final String START_POSITION_EXTRA = "startPosition";
    public static final String CAPTION_FORMAT_EXTRA = "captionFormat";
    public static final String IS_DISABLE_GRID_MODE_EXTRA = "isDisableGridMode";
    public static final String IS_START_WITH_GRID_MODE_EXTRA = "isStartWithGridMode";
    public static final String TITLE_EXTRA = "title";
    public static final String SUB_TITLE_EXTRA = "subTitle";
    /**
     * Per-instance notifier; init_ registers this activity on it, and each setContentView overload
     * fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object > beans_ = new HashMap< Class<?>, Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in while init_ and super.onCreate run, so the
        // registration in init_ lands on it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged, which binds the views and runs afterViews.
        setContentView(R.layout.activity_media_viewer);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // The saved currPosition is restored before any view is bound.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so any later call rebinds all view fields and
        // runs afterViews again.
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

    /**
     * Entry point for callers: chain the extra setters, then start the activity.
     */
    public static MediaViewerActivity_.IntentBuilder_ intent(Context context) {
        return new MediaViewerActivity_.IntentBuilder_(context);
    }

    public static MediaViewerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MediaViewerActivity_.IntentBuilder_(fragment);
    }

    public static MediaViewerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MediaViewerActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public < T > T getBean(Class< T > beanClass) {
        // Returns null for a class that was never stored.
        return (T) beans_.get(beanClass);
    }

    @Override
    public < T > void putBean(Class< T > beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout declares a different view type under
        // that id.
        modeBtn = hasViews.internalFindViewById(R.id.mediaViewer_modeBtn);
        closeBtn = hasViews.internalFindViewById(R.id.mediaViewer_closeBtn);
        mediaPagerLayout = hasViews.internalFindViewById(R.id.mediaViewer_mediaPagerLayout);
        mediaPager = ((MediaPager) hasViews.internalFindViewById(R.id.mediaViewer_mediaPager));
        mediaGrid = ((GridView) hasViews.internalFindViewById(R.id.mediaViewer_mediaGrid));
        titleLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.mediaViewer_TitleLayout));
        titleTxt = ((TextView) hasViews.internalFindViewById(R.id.mediaViewer_titleTxt));
        subTitleTxt = ((TextView) hasViews.internalFindViewById(R.id.mediaViewer_subTitleTxt));
        descTxt = ((TextView) hasViews.internalFindViewById(R.id.mediaViewer_descTxt));
        prevIndexBtn = ((PressEffectImageView) hasViews.internalFindViewById(R.id.mediaViewer_PrevItem));
        nextIndexBtn = ((PressEffectImageView) hasViews.internalFindViewById(R.id.mediaViewer_NextItem));
        indexText = ((TextView) hasViews.internalFindViewById(R.id.mediaViewer_Index));
        indexLayout = hasViews.internalFindViewById(R.id.mediaViewer_IndexLayout);
        // Runs only after all fields above are assigned, matching afterViews' precondition.
        afterViews();
    }

    private void injectExtras_() {
        // Only keys present in the Intent overwrite fields; absent keys leave media null, the ints
        // 0 and the flags false.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_MEDIA)) {
                media = ((ArrayList<Media> ) extras_.<Media>getParcelableArrayList(EXTRA_MEDIA));
            }
            if (extras_.containsKey(EXTRA_START_POSITION)) {
                startPosition = ((int) extras_.getInt(EXTRA_START_POSITION));
            }
            if (extras_.containsKey(EXTRA_CAPTION_FORMAT)) {
                captionFormat = ((String) extras_.getString(EXTRA_CAPTION_FORMAT));
            }
            if (extras_.containsKey(EXTRA_IS_DISABLE_GRID_MODE)) {
                isDisableGridMode = ((boolean) extras_.getBoolean(EXTRA_IS_DISABLE_GRID_MODE));
            }
            if (extras_.containsKey(EXTRA_IS_START_WITH_GRID_MODE)) {
                isStartWithGridMode = ((boolean) extras_.getBoolean(EXTRA_IS_START_WITH_GRID_MODE));
            }
            if (extras_.containsKey(MediaViewerActivity.EXTRA_TITLE)) {
                title = ((String) extras_.getString(MediaViewerActivity.EXTRA_TITLE));
            }
            if (extras_.containsKey(MediaViewerActivity.EXTRA_SUBTITLE)) {
                subTitle = ((String) extras_.getString(MediaViewerActivity.EXTRA_SUBTITLE));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras into the fields but does not rerun afterViews, so the views keep showing
        // the old data.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page recorded by the parent's onPause, under the same key
        // restoreSavedInstanceState_ reads.
        outState.putInt("currPosition", currPosition);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Sets currPosition only; the pager is not moved here.
        currPosition = savedInstanceState.getInt("currPosition");
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder< MediaViewerActivity_ .IntentBuilder_ > {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MediaViewerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for building the Intent.
            super(fragment.getActivity(), MediaViewerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MediaViewerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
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
         * Stored as a Parcelable list under medias, which injectExtras_ reads back with
         * getParcelableArrayList.
         */
        public MediaViewerActivity_.IntentBuilder_ media(ArrayList<Media> media) {
            return super.extra("medias", media);
        }

        public MediaViewerActivity_.IntentBuilder_ startPosition(int startPosition) {
            return super.extra("startPosition", startPosition);
        }

        public MediaViewerActivity_.IntentBuilder_ captionFormat(String captionFormat) {
            return super.extra("captionFormat", captionFormat);
        }

        public MediaViewerActivity_.IntentBuilder_ isDisableGridMode(boolean isDisableGridMode) {
            return super.extra("isDisableGridMode", isDisableGridMode);
        }

        public MediaViewerActivity_.IntentBuilder_ isStartWithGridMode(boolean isStartWithGridMode) {
            return super.extra("isStartWithGridMode", isStartWithGridMode);
        }

        public MediaViewerActivity_.IntentBuilder_ title(String title) {
            return super.extra("title", title);
        }

        public MediaViewerActivity_.IntentBuilder_ subTitle(String subTitle) {
            return super.extra("subTitle", subTitle);
        }

    }

}
