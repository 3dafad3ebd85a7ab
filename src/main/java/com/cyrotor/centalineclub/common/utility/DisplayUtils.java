/*
 * Static helpers for Android views and screens: running code once layout settles, stopping a list
 * fling through reflection, scrolling, converting between dp and px with the system display
 * density, setting visibility while skipping nulls, reading status bar, screen and soft-key bar
 * sizes, and animated show/hide and expand/collapse. The class holds no state, and each method
 * acts only on the views, activity or context passed in. The animated helpers set the final
 * visibility or layout height inside animation callbacks, so a view's state changes as frames run
 * or when the animation ends. The visibility helpers all pass through setVisibility, which skips
 * null entries.
 */
package com.cyrotor.centalineclub.common.utility;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class DisplayUtils {

    /**
     * Same as the three-argument form with the size check off, so the runnable fires on the first
     * global layout pass even if the view measures 0x0.
     */
    public static void runAfterViewReady(View view, Runnable viewReadyRunnable) {
        runAfterViewReady(view, viewReadyRunnable, false);
    }

    /**
     * @param isRunWithNonZeroWidthHeight run only if the width&height of view is NOT (0,0)
     */
    public static void runAfterViewReady(final View view,
                                         final Runnable viewReadyRunnable,
                                         final boolean isRunWithNonZeroWidthHeight) {
        // The listener stays registered across layout passes until the runnable has run once, then
        // removes itself so later layouts don't run it again. With the size check on, any pass
        // where width or height is 0 is skipped and the listener keeps waiting.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isRunWithNonZeroWidthHeight) {
                    viewReadyRunnable.run();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                else if (view.getWidth() > 0 && view.getHeight() > 0) {
                    viewReadyRunnable.run();
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Ends a fling in progress by reading the list's private fling runnable field and calling its
     * endFling method through reflection. If the field is null there is no fling and it returns at
     * once. Any reflection failure, such as the field or inner class not existing on a given
     * platform build, is caught and ignored, so the call does nothing.
     */
    public static void stopScroll(AbsListView lv) {
        try {
            Field f = AbsListView.class.getDeclaredField("mFlingRunnable");
            f.setAccessible(true);
            Object flingRunnable = f.get(lv);
            if (flingRunnable == null) {
                return;
            }
            Method m = Class
                    .forName("android.widget.AbsListView$FlingRunnable")
                    .getDeclaredMethod("endFling");
            m.setAccessible(true);
            m.invoke(flingRunnable);
        } catch (Exception e) {
            // Ignore
        }
    }

    public static void scrollToTop(final ScrollView scrollView) {
        scrollView.scrollTo(0, 0);
    }

    public static void scrollToView(final ScrollView scrollView, final View view) {
        // The work is posted rather than run at once, so it runs on the calling thread's looper
        // after the messages already queued, such as pending layout.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                // To center the View at the first screen
                View childAt = scrollView.getChildAt(0);
                View desiredView = view;
                // Climbs from the target view until its parent is the scroll view's single direct
                // child, so the top and bottom read below are in that child's coordinates, which
                // are the same coordinates scroll offsets use.
                while (desiredView != null && !desiredView.getParent().equals(childAt)) {
                    desiredView = (View) desiredView.getParent();
                }
                if (desiredView != null) {
                    int desiredViewTop = desiredView.getTop();
                    int desiredViewBottom = desiredView.getBottom();
                    int scrollViewHeight = scrollView.getHeight();
                    // Scroll offset that puts the view's centre at the viewport's centre: top 800,
                    // bottom 1000 and viewport height 600 give (800 + 1000 - 600) / 2 = 600, so
                    // the view's midpoint at 900 sits at 600 + 300.
                    int contentScrollY = (desiredViewTop + desiredViewBottom - scrollViewHeight) / 2;
                    scrollView.smoothScrollTo(0, contentScrollY);
                }
            }
        });
    }

    /**
     * Reads the system resources rather than an app context, so no context is needed and the
     * values are the device's default display metrics.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int toPx(float dpValue) {
        return toPx(dpValue, getDisplayMetrics());
    }

    protected static int toPx(float dpValue, DisplayMetrics displayMetrics) {
        // The cast truncates toward zero instead of rounding: 10.7 dp at density 2.0 gives 21.4,
        // returned as 21.
        return (int) (dpValue * displayMetrics.density);
    }

    public static float toDp(float pxValue) {
        return toDp(pxValue, getDisplayMetrics());
    }

    protected static float toDp(float pxValue, DisplayMetrics displayMetrics) {
        // Plain division with no rounding: 45 px at density 3.0 gives 15.0 dp.
        return pxValue / displayMetrics.density;
    }


    public static void setVisibilityVisible(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void setVisibilityInvisible(View... views) {
        setVisibility(View.INVISIBLE, views);
    }

    public static void setVisibilityGone(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void setVisibilityVisibleOrInvisible(boolean bool, View... views) {
        setVisibility((bool ? View.VISIBLE : View.INVISIBLE), views);
    }

    public static void setVisibilityVisibleOrGone(boolean bool, View... views) {
        setVisibility((bool ? View.VISIBLE : View.GONE), views);
    }

    /**
     * Null entries are skipped, so callers can pass views that may be absent from the current
     * layout.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * Show textview with text if text is not empty
     * otherwise, hide the textview
     */
    public static void setTextAndVisibility(TextView textview, String text) {
        if (textview == null) {
            return;
        }
        // Null, empty or whitespace-only text counts as absent. The view is then set GONE and
        // keeps its previous text.
        boolean hasText = !StringUtils.isNullOrTrimEmpty(text);
        if (hasText) {
            textview.setText(text);
        }
        setVisibilityVisibleOrGone(hasText, textview);
    }

    public static void setTextViewEmpty(List<TextView> textViewList) {
        // Copies the list into an array and hands it to the varargs form.
        setTextViewEmpty(textViewList.toArray(new TextView[textViewList.size()]));
    }

    /**
     * Clears both the shown text and the accessibility description. Every element must be
     * non-null, because setText is called on each entry without a check.
     */
    public static void setTextViewEmpty(TextView... textViews) {
        for (TextView textView : textViews) {
            textView.setText("");
            textView.setContentDescription("");
        }
    }

    /**
     * Removes the view from its current parent first, because addView throws when the child
     * already has a parent. A null view is ignored, but newParentViewGroup must be non-null.
     */
    public static void moveView(View view, ViewGroup newParentViewGroup) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            newParentViewGroup.addView(view);
        }
    }

    public static ViewGroup getRootViewGroup(Activity activity) {
        // Returns the content container that holds the layout set with setContentView, not the
        // whole decor view.
        return (ViewGroup) activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
    }

    /**
     * Both branches lay content out behind the system bars using the LAYOUT_* flags, with
     * LAYOUT_STABLE keeping insets stable as the bars toggle. Only the hidden branch also hides
     * the status and navigation bars, and IMMERSIVE keeps them hidden until the user swipes from
     * an edge.
     */
    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        if (visible) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
     * is not found, and the method then returns 0.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Usable size from the context's display metrics, which leaves out system decorations such as
     * the navigation bar. getScreenWidth and getScreenHeight instead return the real display size.
     */
    public static int getScreenUsableWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenUsableHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Full physical size of the default display through getRealSize, including the areas taken by
     * system bars.
     */
    public static int getScreenWidth(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getRealSize(size);
        return size.x;
    }

    public static int getScreenHeight(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        d.getRealSize(size);
        return size.y;
    }

    /**
     * Returns 0 below API 17, where getRealMetrics is not available, and also when the real and
     * usable heights are equal.
     */
    public static int getSoftKeyBarHeight(Context context) {
        int softkeyBarHeight = 0;
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics usableDisplayMetrics = new DisplayMetrics();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(usableDisplayMetrics);
            windowManager.getDefaultDisplay().getRealMetrics(realDisplayMetrics);
            // the real height beyond the usable height is taken as the soft key bar
            int heightExtra = realDisplayMetrics.heightPixels - usableDisplayMetrics.heightPixels;
            // Example: a real height of 1920 and a usable height of 1794 give 126 px. A difference
            // of 0 or less leaves the result at 0.
            if (heightExtra > 0) {
                softkeyBarHeight = heightExtra;
            }
        }
        return softkeyBarHeight;
    }

    /**
     * Plays one shared animation, loaded from the show or hide resource, on each view whose
     * visibility has to change, then sets the final VISIBLE or GONE state when it ends. The
     * resource must inflate to an AnimationSet, since the result is cast to one. The context comes
     * from the first view, so views[0] must be non-null.
     */
    public static void setAnimatedVisibility(final boolean isVisible,
                                             int showAnimationId, int hideAnimationId,
                                             final View... views) {
        if (views.length == 0) {
            return;
        }
        Context context = views[0].getContext();
        int animationId = (isVisible ? showAnimationId : hideAnimationId);
        final AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(
                context, animationId);
        // On end, the target visibility is applied to every view passed in, including ones that
        // did not animate. Each animation is then cleared so the view shows its end state without
        // the animation's last transform.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                DebugUtils.logD(DisplayUtils.class, "onAnimationStart()...");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibilityVisibleOrGone(isVisible, views);
                for (View viewApplyAnimation : views) {
                    if (viewApplyAnimation != null) {
                        viewApplyAnimation.clearAnimation();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        for (final View view : views) {
            if (view != null) {
                Animation viewAnimation = view.getAnimation();
                // A view still mid-animation is cancelled and set to the opposite of the target
                // visibility, so the new animation starts from a known state. The start is posted
                // so it runs after the cancel and the visibility change.
                if (viewAnimation != null && !viewAnimation.hasEnded()) {
                    viewAnimation.cancel();
                    view.clearAnimation();
                    setVisibilityVisibleOrGone(!isVisible, view);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.startAnimation(animationSet);
                        }
                    });
                }
                else {
                    // Otherwise a view animates only if its visibility differs from the target. A
                    // view already in the target state is left alone, and INVISIBLE counts as not
                    // visible.
                    if ((view.getVisibility() == View.VISIBLE) != isVisible) {
                        view.startAnimation(animationSet);
                    }
                }
            }
        }
    }

    public static void setAnimatedExpandability(boolean isExpand, final View view) {
        if (isExpand) {
            setAnimatedExpand(view);
        }
        else {
            setAnimatedCollapse(view);
        }
    }

    /**
     * Measures the view at its parent's exact width with unbounded height to get its full content
     * height, then grows the layout height toward that value on each frame. The height starts at 1
     * and the view is made VISIBLE before the animation starts. The parent must already be laid
     * out, because its current width is used.
     */
    public static void setAnimatedExpand(final View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Each frame scales the target height by progress: a target of 400 at 0.25 gives
                // 100. On the last frame the height becomes WRAP_CONTENT, so later content changes
                // can still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Tells the animation system that the view's bounds change, so layout and drawing
                // are updated on each frame.
                return true;
            }
        };

        // Cubic Bézier easing with control points (0.77, 0) and (0.175, 1): slow at the start,
        // fast in the middle, slow at the end.
        a.setInterpolator(PathInterpolatorCompat.create(.77f, 0, .175f, 1));
        a.setDuration(getExpandabilityDurationFromHeight(view));
        view.startAnimation(a);
    }

    public static void setAnimatedCollapse(final View view) {
        // Starts from the last measured height, so the view must already have been measured. Each
        // frame shrinks it: 400 at 0.25 gives 400 - 100 = 300.
        final int initialHeight = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the final frame the view is set GONE instead of being shrunk to 0, and its
                // layout height stays at the last value set.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                }
                else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        Interpolator interpolator = PathInterpolatorCompat.create(.77f, 0, .175f, 1);
        int durationMillis = getExpandabilityDurationFromHeight(view);
        a.setInterpolator(interpolator);
        a.setDuration(durationMillis);
        view.startAnimation(a);
    }

    /**
     * Returns a fixed 300 ms for every view; the view argument is not read.
     */
    protected static int getExpandabilityDurationFromHeight(View view) {
        return 300;
    }

}
