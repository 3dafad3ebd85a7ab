/*
 * Runs the app under Robolectric from its launcher intent as one JUnit test and drives it with the
 * steps given in the steps system property. It keeps its own stack of ActivityControllers as the
 * back stack. open sets up each activity and stops the one below it. settle advances the main
 * looper in 25 ms slices and draws frames, opens any activity that was started, and tears down
 * finishing ones. report prints the visible texts and saves a numbered PNG after every step.
 */
package com.cyrotor.centalineclub;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric is the Android host here. Starts the stand-in server, then
 * the app from MainApplication and the manifest's launcher activity, following each activity the app
 * starts. Steps (-Dsteps, separated by ';'): click:ID, click:ID#N (the N-th row of a list), type:ID=TEXT,
 * back, wait:SECONDS. After each step it prints the activity shown and its visible texts and saves a
 * PNG of the screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {
    /**
     * Holds activities in start order, and the last entry is the one shown.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Numbers the next screenshot: 00.png, 01.png and so on.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server: " + StandIn.server().baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launch);
        report("start");
        String steps = System.getProperty("steps", "wait:4");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) continue;
            perform(step.trim());
            report(step.trim());
        }
        // Only the top activity is still resumed, so only it needs pause and stop. After that,
        // every activity is destroyed from the top down.
        stack.get(stack.size() - 1).pause().stop();
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).destroy();
    }

    private void open(Intent intent) throws Exception {
        // The intent must name a component. setup runs create, start, post-create, resume and
        // visible.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        stack.add(Robolectric.buildActivity(type, intent).setup());
        // The activity below is stopped after the new one is set up, so only the top activity
        // stays resumed.
        if (below != null) below.pause().stop();
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private void perform(String step) {
        // The step is split at the first colon only, so typed text can hold colons:
        // type:et_name=a:b sets the text to a:b.
        String[] parts = step.split(":", 2);
        switch (parts[0]) {
            case "back":
                current().onBackPressed();
                break;
            case "wait":
                // wait:2.5 settles for 2500 ms and returns, so it skips the extra 1500 ms the
                // other steps get.
                settle(Math.round(Double.parseDouble(parts[1]) * 1000));
                return;
            case "type": {
                String[] target = parts[1].split("=", 2);
                ((EditText) find(target[0])).setText(target[1]);
                break;
            }
            case "click": {
                String[] target = parts[1].split("#", 2);
                View view = find(target[0]);
                // click:rv_list#3 taps the row at position 3 instead of the list itself.
                if (target.length > 1) view = row(view, Integer.parseInt(target[1]));
                tap(view);
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(1500);
    }

    private View find(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        View view = null;
        // A showing dialog is searched first, so a step reaches the dialog's view even if the
        // activity has a view with the same id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        if (view == null) view = current().getWindow().getDecorView().findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on " + current());
        return view;
    }

    private static View row(View list, int n) {
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            // scrollToPosition only requests a layout. Measuring and laying out at the current
            // size makes the row's holder exist before it is looked up.
            recycler.scrollToPosition(n);
            recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(recycler.getHeight(), View.MeasureSpec.EXACTLY));
            recycler.layout(recycler.getLeft(), recycler.getTop(), recycler.getRight(), recycler.getBottom());
            return recycler.findViewHolderForAdapterPosition(n).itemView;
        }
        if (list instanceof AbsListView) {
            AbsListView listView = (AbsListView) list;
            // An AbsListView's children are only its visible rows, so the position is shifted by
            // the first visible one: row 7 with row 5 at the top is child 2.
            return listView.getChildAt(n - listView.getFirstVisiblePosition());
        }
        return ((ViewGroup) list).getChildAt(n);
    }

    /** A click where the view takes clicks, else a touch at its centre (lists that watch touches). */
    private static void tap(View view) {
        if (view.hasOnClickListeners() || !(view.getParent() instanceof RecyclerView)) {
            view.performClick();
            return;
        }
        View parent = (View) view.getParent();
        // The centre is taken in the parent's coordinates, because a row's left and top are
        // relative to its parent.
        float x = view.getLeft() + view.getWidth() / 2f;
        float y = view.getTop() + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down, well inside the long-press timeout, so it
        // reads as a single tap.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the main looper and background work (network, timers) run, following started activities. */
    private void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // Views are drawn into this scratch canvas only so that animations advance.
        Canvas frame = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        do {
            // The clock moves with real time and frames are drawn, so animations (the drawer) run.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            current().getWindow().getDecorView().draw(frame);
            // An intent started from the application rather than the activity is recorded on the
            // application, so both places are checked.
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    open(next);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // The scan runs top-down while more than one activity remains, so the last one left is
            // kept even if it is finishing.
            for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
                if (!stack.get(i).get().isFinishing()) continue;
                boolean top = i == stack.size() - 1;
                ActivityController<? extends Activity> gone = stack.remove(i);
                (top ? gone.pause().stop() : gone).destroy();
                // The new top activity is resumed only when the top one leaves.
                if (top) stack.get(stack.size() - 1).restart().resume();
            }
            // The real sleep gives background threads, such as network calls, time to post their
            // results before the next idle.
            SystemClock.sleep(25);
        } while (System.currentTimeMillis() < end);
    }

    private void report(String step) throws Exception {
        Activity activity = current();
        System.out.println("== " + step + " -> " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        View decor = activity.getWindow().getDecorView();
        collect(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        if (ShadowToast.getTextOfLatestToast() != null) texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
        for (String text : texts) System.out.println("   " + text);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The bitmap is at least 1x1, because createBitmap rejects zero sizes before the window
        // has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        decor.draw(new Canvas(bitmap));
        File png = new File(dir, String.format("%02d.png", shot++));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screen: " + png.getPath());
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks ancestors, so hidden subtrees are skipped whole. Line breaks become
        // spaces so each text takes one output line.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
