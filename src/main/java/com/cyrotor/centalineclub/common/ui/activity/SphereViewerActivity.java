/*
 * Shows a list of cube panoramas one at a time, with a thumbnail strip, prev/next buttons, a
 * caption and text fields that tune the camera. afterViews wires the layout and builds the strip.
 * initializeSphere then fetches the six face images of the current entry through Picasso, and
 * fillSphereImage turns them into a PLCubicPanorama once the sixth arrives. Picking a thumbnail,
 * or using prev/next (which simulate a thumbnail click), moves currPosition, refreshes the caption
 * and strip at once, and reloads the panorama after a 250 ms debounce. A three-value uiState
 * decides which of the strip and navigation bar are collapsed, through height animations that
 * share one animator.
 */
package com.cyrotor.centalineclub.common.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotor.centalineclub.common.R;
import com.cyrotor.centalineclub.common.ui.view.mediapager.Media;
import com.cyrotor.centalineclub.common.ui.view.presseffectimageview.PressEffectImageView;
import com.cyrotor.centalineclub.common.ui.view.progressdialog.ProgressDialogFactory;
import com.cyrotor.centalineclub.common.ui.view.radiolinearlayout.RadioLinearLayout;
import com.cyrotor.centalineclub.common.utility.StringUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.panoramagl.PLCubicPanorama;
import com.panoramagl.PLICamera;
import com.panoramagl.PLIView;
import com.panoramagl.PLImage;
import com.panoramagl.PLView;
import com.panoramagl.PLViewListener;
import com.panoramagl.computation.PLMath;
import com.panoramagl.enumerations.PLCubeFaceOrientation;
import com.panoramagl.enumerations.PLTouchEventType;
import com.panoramagl.enumerations.PLTouchStatus;
import com.panoramagl.ios.UITouch;
import com.panoramagl.ios.structs.CGPoint;
import com.panoramagl.transitions.PLITransition;
import com.panoramagl.transitions.PLTransitionBlend;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static com.cyrotor.centalineclub.common.utility.DisplayUtils.runAfterViewReady;
import static com.cyrotor.centalineclub.common.utility.DisplayUtils.setVisibilityInvisible;
import static com.cyrotor.centalineclub.common.utility.DisplayUtils.setVisibilityVisible;
import static com.cyrotor.centalineclub.common.utility.DisplayUtils.toPx;
import static com.cyrotor.centalineclub.common.utility.StringUtils.isNullOrEmpty;
import static com.cyrotor.centalineclub.common.utility.StringUtils.replace;

/**
 * Extends PLView so it can override touchesMoved and drive transitions directly; spheres and
 * startPosition must be set before afterViews, which reads both.
 */
public class SphereViewerActivity extends PLView
{
    public static final String EXTRA_SPHERES = "spheres";
    public static final String EXTRA_START_POSITION = "startPosition";

    /**
     * Length in milliseconds of every collapse/expand height animation.
     */
    protected final int ANIMATOR_DURATION = 100;

    /**
     * Shared by all height animations: while it runs, further toggle requests are dropped, so at
     * most one toggle animation is in progress at a time.
     */
    protected ValueAnimator animator;
    /**
     * The initial collapse of the strip in initializeSphereButtonGroup moves this to
     * CaptionAndNavigation when it finishes.
     */
    protected UiState uiState = UiState.FullWithSphereButton;
    protected ProgressDialog loadingDialog;
    /**
     * Keyed by face id and replaced on every initializeSphere, so a callback whose target is no
     * longer in the map belongs to an earlier sphere and is ignored.
     */
    protected HashMap<String, Target> targets;
    /**
     * Faces received for the current sphere; downloadedBitmapCount counts them, and
     * fillSphereImage runs when it reaches 6.
     */
    protected HashMap<String, Bitmap> bitmaps;
    protected int downloadedBitmapCount;
    public ArrayList<Media> spheres;
    public int startPosition;
    /**
     * Index into both spheres and the children of sphereButtonGrp, which line up because one
     * button is added per sphere in list order.
     */
    protected int currPosition;
    protected Handler loadingDialogHandler = new Handler();
    protected Runnable loadingDialogRunnable;
    protected Handler sphereChangeHandler = new Handler();
    /**
     * Pending panorama reload; each selection cancels the previous one, so only the last of
     * several quick picks is loaded.
     */
    protected Runnable sphereChangeRunnable;
    /**
     * Each watcher is kept so it can be removed before a new one, bound to the new panorama's
     * camera, is attached to the same field.
     */
    private TextWatcher rotationSensitivityWatcher;
    private TextWatcher scrollingWatcher;
    private TextWatcher inertiaWatcher;
    private TextWatcher fovWatcher;

    protected View rootView;
    protected View plView;
    protected View closeBtn;
    protected View navigationButtonGrp;
    protected HorizontalScrollView scroll;
    protected RadioLinearLayout sphereButtonGrp;
    protected TextView captionTxt;
    protected PressEffectImageView prevBtn;
    protected PressEffectImageView nextBtn;
    protected View sphereButtonToggleBtn;
    protected View collapseBtn;
    protected View expandBtn;
    protected EditText rotationSensitivityEdt;
    protected EditText scrollingEdt;
    protected EditText inertiaEdt;
    protected EditText fovEdt;

    protected void afterViews()
    {
        // Without a plView the content root itself becomes plView and setup stops here.
        rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if(plView == null)
        {
            plView = rootView;
            return;
        }
        ((ViewGroup) rootView.findViewById(R.id.sphere_plView)).addView(plView, 0);

        currPosition = startPosition;

        // Created before initializeSphere, which shows it right away.
        loadingDialog = new ProgressDialogFactory(this).createLoadingRingDialog();
        // Hidden because expandBtn is only used in the CaptionOnly state, which is not the
        // starting state.
        setVisibilityInvisible(expandBtn);
        setEventHandlers();
        initializeSphereButtonGroup();
        initializeSphere();
    }

    /**
     * Builds one thumbnail button per sphere, centres the current one, then collapses the strip so
     * the screen starts in CaptionAndNavigation.
     */
    protected void initializeSphereButtonGroup()
    {
        // Kept hidden until updateSphereRelatedUI(true) has jumped to the current button and
        // revealed it.
        setVisibilityInvisible(scroll);

        for(final Media sphere : spheres)
        {
            final View sphereButton = getLayoutInflater().inflate(R.layout.view_sphere_button, null);

            final ImageView thumbImg = sphereButton.findViewById(R.id.sphereButton_imageImg);
            Picasso.get().load(sphere.getThumbUrl()).fit().centerCrop().into(thumbImg);
            final ImageView sphereImg = sphereButton.findViewById(R.id.sphereButton_sphereImg);
            setVisibilityInvisible(sphereImg);
            final TextView captionTxt = sphereButton.findViewById(R.id.sphereButton_caption);
            captionTxt.setText(sphere.getCaption());

            sphereButtonGrp.addView(sphereButton, toPx(150), toPx(110));
            sphereButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Taps during a running transition are ignored, so a second panorama is never
                    // started mid-blend.
                    if(getCurrentTransition() != null && getCurrentTransition().isRunning()) return;
                    currPosition = spheres.indexOf(sphere);
                    // The caption and strip update immediately; the load waits 250 ms. For
                    // example, three taps within 250 ms load only the third sphere.
                    updateSphereRelatedUI(false);

                    if(sphereChangeRunnable != null) sphereChangeHandler.removeCallbacks(sphereChangeRunnable);
                    sphereChangeRunnable = new Runnable()
                    {
                        public void run()
                        {
                            initializeSphere();
                        }
                    };
                    sphereChangeHandler.postDelayed(sphereChangeRunnable, 250);
                }
            });
            runAfterViewReady(sphereButton, new Runnable()
            {
                public void run()
                {
                    sphereButton.setOnTouchListener(null);
                }
            });
        }

        // The first positioning jumps without animation and then makes the strip visible.
        updateSphereRelatedUI(true);

        // Waits for layout so the strip's real height can be stored as its tag before it is
        // animated to 0. When the collapse ends, the bottom margin is zeroed and the state becomes
        // CaptionAndNavigation.
        runAfterViewReady(scroll, new Runnable()
        {
            public void run()
            {
                animateCollapseExpandToggle(scroll, new Animator.AnimatorListener()
                {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        ((ViewGroup.MarginLayoutParams) scroll.getLayoutParams()).bottomMargin = 0;
                        uiState = UiState.CaptionAndNavigation;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
            }
        });
    }

    /**
     * Shows the loading dialog, resets the per-sphere maps and counter, and requests all six faces
     * of spheres[currPosition]. Each face is downscaled to at most 1024x1024 and is never
     * enlarged.
     */
    protected void initializeSphere()
    {
        loadingDialog.show();

        bitmaps = new HashMap<>();
        targets = new HashMap<>();
        downloadedBitmapCount = 0;

        // Face ids, each substituted into the sphere's URL template by getSphereImagePath and
        // later mapped to a cube face in fillSphereImage.
        ArrayList<String> bitmapIds = new ArrayList<String>()
        {
            {
                add("f");
                add("b");
                add("l");
                add("r");
                add("u");
                add("d");
            }
        };
        for(final String bitmapId : bitmapIds)
        {
            final Target target = new Target()
            {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from)
                {
                    // The counter and map are changed under the activity's lock, so the check for
                    // six faces sees every increment.
                    synchronized(SphereViewerActivity.this)
                    {
                        // Drops results from targets of an earlier sphere, whose map entries were
                        // replaced.
                        if(targets.get(bitmapId) != this) return;
                        // A face wider than 2048 px is rescaled to 2048 by 2048, which also makes
                        // it square.
                        if(bitmap.getWidth() > 2048)
                            bitmap = Bitmap.createScaledBitmap(bitmap, 2048, 2048, false);
                        bitmaps.put(bitmapId, bitmap);
                        downloadedBitmapCount++;
                        // Uses >= so the panorama is built once the sixth face of this load has
                        // been counted.
                        if(downloadedBitmapCount >= 6 ) fillSphereImage();
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable)
                {
                    if(targets.get(bitmapId) != this) return;
                    // Only the first failure of a load dismisses the dialog and toasts; later
                    // failures find the dialog already closed.
                    if(loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                        Toast.makeText(SphereViewerActivity.this, R.string.dialog_loadingError, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {}
            };
            // Kept in a map so the targets are not garbage collected while loading
            targets.put(bitmapId, target);
            // Picasso receives the target held in the map above.
            Picasso.get().load(getSphereImagePath(bitmapId)).resize(1024, 1024).onlyScaleDown().into(target);
        }
    }

    /**
     * Builds a cube panorama from the six loaded faces, binds the four EditTexts to the new camera
     * and view settings, and blends it in. The view stays locked while this runs. Any exception,
     * such as a non-numeric field when its initial value is parsed, unlocks the view and shows the
     * loading error once.
     */
    protected void fillSphereImage()
    {
        try
        {
            setLocked(true);

            PLCubicPanorama panorama = new PLCubicPanorama();
            panorama.setImage(new PLImage(bitmaps.get("f"), false), PLCubeFaceOrientation.PLCubeFaceOrientationFront);
            panorama.setImage(new PLImage(bitmaps.get("b"), false), PLCubeFaceOrientation.PLCubeFaceOrientationBack);
            panorama.setImage(new PLImage(bitmaps.get("l"), false), PLCubeFaceOrientation.PLCubeFaceOrientationLeft);
            panorama.setImage(new PLImage(bitmaps.get("r"), false), PLCubeFaceOrientation.PLCubeFaceOrientationRight);
            panorama.setImage(new PLImage(bitmaps.get("u"), false), PLCubeFaceOrientation.PLCubeFaceOrientationUp);
            panorama.setImage(new PLImage(bitmaps.get("d"), false), PLCubeFaceOrientation.PLCubeFaceOrientationDown);

            final PLICamera camera = panorama.getCamera();

            // The old watcher still points at the previous panorama's camera, so it is detached
            // before the new one is added.
            rotationSensitivityEdt.removeTextChangedListener(rotationSensitivityWatcher);
            rotationSensitivityWatcher = new TextWatcher()
            {
                public void afterTextChanged(Editable s)
                {
                    String temp = s.toString();
                    if(isNullOrEmpty(temp)) return;
                    float value;
                    try { value = Float.valueOf(temp); } catch(NumberFormatException e) { return; }
                    // Values at or below 0 become 1 and values above 180 become 180: "250" gives
                    // 180 and "-3" gives 1. Empty or unparsable text leaves the camera unchanged.
                    if(value <= 0) value = 1;
                    else if(value > 180) value = 180;
                    camera.setRotationSensitivity(value);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            };
            rotationSensitivityEdt.addTextChangedListener(rotationSensitivityWatcher);
            camera.setRotationSensitivity(Float.valueOf(rotationSensitivityEdt.getText().toString()));
            // Every newly loaded sphere starts facing 0,0.
            camera.lookAt(0, 0);
            camera.setFovMin(0.01f);
            camera.setFovMax(179.0f);

            // Scrolling
            setScrollingEnabled(true);
            scrollingEdt.removeTextChangedListener(scrollingWatcher);
            scrollingWatcher = new TextWatcher()
            {
                public void afterTextChanged(Editable s)
                {
                    String temp = s.toString();
                    if(isNullOrEmpty(temp)) return;
                    // Parsed as an integer; applies to the view, not the camera, so it carries
                    // across spheres.
                    setMinDistanceToEnableScrolling(Integer.valueOf(temp));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            };
            scrollingEdt.addTextChangedListener(scrollingWatcher);
            setMinDistanceToEnableScrolling(Integer.valueOf(scrollingEdt.getText().toString()));

            // Inertia
            setInertiaEnabled(true);
            inertiaEdt.removeTextChangedListener(inertiaWatcher);
            inertiaWatcher = new TextWatcher()
            {
                public void afterTextChanged(Editable s)
                {
                    String temp = s.toString();
                    if(isNullOrEmpty(temp)) return;
                    // Parsed as a float and applied to the view's inertia interval.
                    setInertiaInterval(Float.valueOf(temp));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            };
            inertiaEdt.addTextChangedListener(inertiaWatcher);
            setInertiaInterval(Float.valueOf(inertiaEdt.getText().toString()));

            fovEdt.removeTextChangedListener(fovWatcher);
            fovWatcher = new TextWatcher()
            {
                public void afterTextChanged(Editable s)
                {
                    String temp = s.toString();
                    if(isNullOrEmpty(temp)) return;
                    // The field of view is parsed as an integer, so fractional text is not
                    // accepted here.
                    camera.setFov(Integer.valueOf(temp));
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            };
            fovEdt.addTextChangedListener(fovWatcher);
            camera.setFov(Integer.valueOf(fovEdt.getText().toString()));

            // The blend's start fires onDidBeginTransition, which dismisses the loading dialog.
            reset();
            startTransition(new PLTransitionBlend(1.0f), panorama);

            setLocked(false);
        }
        catch(Throwable e)
        {
            setLocked(false);
            if(loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
                Toast.makeText(this, R.string.dialog_loadingError, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Wires the transition listener and every button. Prev and next reuse the thumbnail click
     * path, and the three layout buttons all go through updateNavigationRelatedUI.
     */
    protected void setEventHandlers()
    {
        setListener(new PLViewListener()
        {
            @Override
            public void onDidBeginTransition(PLIView PLIView, PLITransition plTransition)
            {
                loadingDialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancels any debounced reload so it cannot run after finish.
                if(sphereChangeRunnable != null) sphereChangeHandler.removeCallbacks(sphereChangeRunnable);
                loadingDialog.dismiss();
                finish();
            }
        });

        prevBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currPosition <= 0) return;
                if(getCurrentTransition() != null && getCurrentTransition().isRunning()) return;
                // The index is stepped first, then the matching thumbnail's click is simulated;
                // that handler repeats the transition check, recomputes currPosition and schedules
                // the reload.
                sphereButtonGrp.getChildAt(--currPosition).performClick();
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(currPosition >= spheres.size() - 1) return;
                if(getCurrentTransition() != null && getCurrentTransition().isRunning()) return;
                sphereButtonGrp.getChildAt(++currPosition).performClick();
            }
        });

        sphereButtonToggleBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Swaps between the two states that keep the navigation bar; from CaptionOnly it
                // does nothing.
                if(uiState == UiState.CaptionAndNavigation) updateNavigationRelatedUI(UiState.FullWithSphereButton);
                else if(uiState == UiState.FullWithSphereButton) updateNavigationRelatedUI(UiState.CaptionAndNavigation);
            }
        });

        collapseBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateNavigationRelatedUI(UiState.CaptionOnly);
            }
        });

        expandBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                updateNavigationRelatedUI(UiState.CaptionAndNavigation);
            }
        });
    }

    /**
     * Sets the caption, selection and prev/next disabled state for currPosition, then scrolls the
     * strip so the selected button is centred.
     */
    protected void updateSphereRelatedUI(final boolean isNoAnimation)
    {
        captionTxt.setText(getCaption(currPosition));
        sphereButtonGrp.setSelectedItem(sphereButtonGrp.getChildAt(currPosition));
        sphereButtonGrp.setSelectedItem(sphereButtonGrp.getChildAt(currPosition));
        prevBtn.setIsDisabled(currPosition <= 0);
        nextBtn.setIsDisabled(currPosition >= spheres.size() - 1);

        runAfterViewReady(scroll, new Runnable()
        {
            public void run()
            {
                int scrollViewWidth = scroll.getWidth();
                View targetChild = sphereButtonGrp.getChildAt(currPosition);
                int targetChildWidth = targetChild.getWidth();
                // Centring offset: with a 1080 px strip and a 450 px button at left 900, the
                // scroll goes to 900 - 540 + 225 = 585.
                int left = targetChild.getLeft() - scrollViewWidth / 2 + targetChildWidth / 2;
                if(isNoAnimation)
                {
                    scroll.scrollTo(left, 0);
                    setVisibilityVisible(scroll);
                }
                else scroll.smoothScrollTo(left, 0);
            }
        });
    }

    /**
     * Moves between layouts: CaptionOnly hides strip and navigation bar, CaptionAndNavigation
     * shows only the bar, and FullWithSphereButton shows both. Moving between CaptionOnly and
     * FullWithSphereButton animates the strip first, then the bar through animationEndListener.
     * Asking for the current state animates nothing.
     */
    protected void updateNavigationRelatedUI(UiState newState)
    {
        switch(newState)
        {
            case CaptionOnly:
                if(uiState == UiState.CaptionAndNavigation)
                    animateCollapseExpandToggle(navigationButtonGrp);
                else if(uiState == UiState.FullWithSphereButton)
                    animateCollapseExpandToggle(scroll, animationEndListener);
                setVisibilityVisible(expandBtn);
                break;
            case CaptionAndNavigation:
                if(uiState == UiState.CaptionOnly)
                    animateCollapseExpandToggle(navigationButtonGrp);
                else if(uiState == UiState.FullWithSphereButton)
                    animateCollapseExpandToggle(scroll);
                setVisibilityInvisible(expandBtn);
                break;
            case FullWithSphereButton:
                if(uiState == UiState.CaptionOnly)
                    animateCollapseExpandToggle(scroll, animationEndListener);
                else if(uiState == UiState.CaptionAndNavigation)
                    animateCollapseExpandToggle(scroll);
                setVisibilityInvisible(expandBtn);
                break;
        }
        // Set even when the animation was not started, so uiState records the requested layout.
        uiState = newState;
    }

    protected void animateCollapseExpandToggle(final View view)
    {
        animateCollapseExpandToggle(view, null);
    }

    /**
     * Direction comes from the view's current height, not from any state: height 0 or less expands
     * to the stored tag, anything else collapses to 0. A 330 px view is tagged 330 on its first
     * call and goes 330 to 0, then 0 to 330 on the next. The view must therefore be expanded the
     * first time it is toggled.
     */
    protected void animateCollapseExpandToggle(final View view, Animator.AnimatorListener listener)
    {
        if(animator != null && animator.isRunning()) return;

        if(view.getTag() == null) view.setTag(view.getHeight());
        int from = view.getHeight();
        int to = (view.getHeight() <= 0) ? (Integer) view.getTag() : 0;
        animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // Sets the layout height on every frame and relayouts, so siblings follow the
                // change.
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        if(listener != null) animator.addListener(listener);
        animator.setDuration(ANIMATOR_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Chains the navigation bar toggle after the strip animation ends. The shared animator is
     * cleared first so the guard in animateCollapseExpandToggle does not reject the chained call.
     */
    protected final Animator.AnimatorListener animationEndListener = new Animator.AnimatorListener()
    {
        @Override
        public void onAnimationStart(Animator animator)
        {
        }

        @Override
        public void onAnimationEnd(Animator animator)
        {
            SphereViewerActivity.this.animator = null;
            animateCollapseExpandToggle(navigationButtonGrp);
        }

        @Override
        public void onAnimationCancel(Animator animator)
        {
        }

        @Override
        public void onAnimationRepeat(Animator animator)
        {
        }
    };

    /**
     * Builds "position/count [type] caption" with a 1-based position. For index 1 of 5 with
     * caption "Lobby" the result is "2/5 [" + the sphere type text + "] Lobby". Out-of-range
     * indexes give null, and a null caption becomes empty.
     */
    protected String getCaption(final int currPosition)
    {
        if(currPosition < 0 || currPosition >= spheres.size()) return null;
        String caption = spheres.get(currPosition).getCaption();
        return replace(String.format("#pos/#cnt [%s] #cap", Media.MediaType.Sphere.getText()), new HashMap<String, String>()
        {
            {
                put("#pos", String.valueOf(currPosition + 1));
                put("#cnt", String.valueOf(spheres.size()));
                put("#cap", StringUtils.toEmptyIfNull(caption));
            }
        });
    }

    /**
     * Overridden PLView drag handling. The listener is always told about the move, but the view
     * only moves when it is unlocked, has no camera animation or transition pending, the touch is
     * inside the view, and the listener (if any) agrees.
     */
    @Override
    protected void touchesMoved(List<UITouch> uiTouches, MotionEvent mevent)
    {
        int value = getListener() != null ? 1 : 0;
        if(value != 0) getListener().onTouchesMoved(this, uiTouches, mevent);
        if(!isLocked() && !isValidForCameraAnimation() && !isValidForTransition() && isTouchInView(uiTouches) && (value == 0 || getListener().onShouldMoveTouching(this, uiTouches, mevent)))
        {
            if(mPreviousPoint == null) mPreviousPoint = new CGPoint();
            CGPoint currentPoint = getLocationOfFirstTouch(uiTouches);
            // Restart the drag from here when the touch has barely moved since the last event
            if(PLMath.distanceBetweenPoints(mPreviousPoint, currentPoint) < 2.5d)
                setStartPoint(currentPoint);
            setTouchStatus(PLTouchStatus.PLTouchStatusMoved);
            // When the default action does not handle the move, the drag end point follows the
            // first touch.
            if(!executeDefaultAction(uiTouches, PLTouchEventType.PLTouchEventTypeMoved))
                setEndPoint(getLocationOfFirstTouch(uiTouches));
            if(value != 0) getListener().onDidMoveTouching(this, uiTouches, mevent);
            // Stored for the next event's distance check.
            mPreviousPoint.setValues(currentPoint);
        }
    }

    /**
     * Last touch location seen by touchesMoved; created lazily on the first accepted move.
     */
    protected CGPoint mPreviousPoint;

    /**
     * The sphere URL is a format string whose %s receives the face id, one of the six ids from
     * initializeSphere.
     */
    protected String getSphereImagePath(String face) {
        return String.format(spheres.get(currPosition).getUrl(), face);
    }

    /**
     * Which parts of the navigation are expanded; see updateNavigationRelatedUI for each state's
     * layout.
     */
    protected enum UiState {CaptionOnly, CaptionAndNavigation, FullWithSphereButton}
}
