/*
 * Base for content-page tests that run ClubActivity against the server returned by
 * StandIn.server(), which is touched before each test. open() stores a locale and launches the
 * activity. Every other helper waits through until(), which advances the main looper 20 ms per
 * check so that network replies and posted work are delivered. With that, the helpers find the top
 * page, visible texts, tappable views and started intents as a user would meet them.
 */
package com.cyrotor.centalineclub.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrotor.centalineclub.R;
import com.cyrotor.centalineclub.StandIn;
import com.cyrotor.centalineclub.activity.ClubActivity;
import com.cyrotor.centalineclub.common.SharePreferenceHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** The content pages as a person reaches them: ClubActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public abstract class ContentTestBase {
    protected ClubActivity activity;

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** Starts the app's main screen in "zh-HK" or "en-US" and waits for the home tiles. */
    protected ClubActivity open(String locale, Intent intent) {
        // The locale key is saved before the activity is built, so the activity is created with
        // the chosen locale already stored.
        SharePreferenceHelper.defaultHelper(RuntimeEnvironment.getApplication()).saveCurrentLocaleKey(locale);
        // A null intent means a plain launch of ClubActivity.
        if (intent == null) intent = new Intent(RuntimeEnvironment.getApplication(), ClubActivity.class);
        activity = Robolectric.buildActivity(ClubActivity.class, intent).setup().get();
        return activity;
    }

    /**
     * Each poll idles the main looper for 20 ms of virtual time and then checks the condition on
     * the main thread; how long polling goes on overall is decided by StandIn.await.
     */
    protected static void until(BooleanSupplier condition) {
        StandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    protected View content() {
        return activity.findViewById(R.id.content_main);
    }

    /** Waits for the page of this type on top of the stack. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(Class<T> type) {
        until(() -> {
            Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
            // The fragment must have the right type and a view that is shown, so a page still
            // being added, or one hidden under another, does not count.
            return type.isInstance(top) && top.getView() != null && top.getView().isShown();
        });
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** The shown text views under root whose text is exactly text. */
    protected static List<TextView> texts(View root, String text) {
        List<TextView> out = new ArrayList<>();
        // Only shown views whose text matches exactly are collected; the recursion is depth-first,
        // so results come in layout order.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    protected TextView waitText(String text) {
        until(() -> !texts(content(), text).isEmpty());
        // Returns the first match in depth-first order.
        return texts(content(), text).get(0);
    }

    /** Taps the text the way a finger would: on the nearest view that takes clicks. */
    protected void tap(String text) {
        View v = waitText(text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        // Climbs from the text view to the nearest ancestor that has a click listener, such as a
        // list row.
        v.performClick();
    }

    protected Intent started() {
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // When the app wrapped its intent in a chooser, the wrapped intent is returned so callers
        // can check the real target.
        return Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    protected static String server() {
        return StandIn.server().baseUrl();
    }
}
