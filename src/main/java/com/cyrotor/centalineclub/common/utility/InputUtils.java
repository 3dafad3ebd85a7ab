/*
 * Soft keyboard and back-key helpers: show the keyboard for a view that takes focus, hide it for
 * the whole window, hide it once per drag on a touched view, and send a synthetic back press.
 * hideKeyboard and triggerBackPress cast the context to Activity, so they need an activity, not an
 * application context.
 */
package com.cyrotor.centalineclub.common.utility;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

    @SuppressWarnings("all")
    public static void showKeyboard(final Context context, final View keyboardView) {
        // Focus is requested first, and the show call runs 50 ms later on the view's message
        // queue, after the focus change.
        keyboardView.requestFocus();
        keyboardView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(
                        keyboardView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 50);
    }

    @SuppressWarnings("all")
    public static void hideKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard for the activity's window is hidden
        // whichever view has focus.
        inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    public static void setKeyboardVisibility(Context context, View keyboardView, boolean visible) {
        if (visible) {
            showKeyboard(context, keyboardView);
        }
        else {
            hideKeyboard(context);
        }
    }

    public static void setViewHideKeyboardWhenScroll(final Context context, View keyboardView, final Runnable afterHideKeyboardRunnable) {
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            // Flag kept per listener: the first MOVE of a gesture hides the keyboard and runs the
            // callback, and later MOVEs do nothing until UP resets the flag.
            private boolean isKeyboardHidden;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_MOVE) {
                    if (!isKeyboardHidden) {
                        isKeyboardHidden = true;
                        hideKeyboard(context);
                        if (afterHideKeyboardRunnable != null) {
                            afterHideKeyboardRunnable.run();
                        }
                    }
                }
                else if (action == MotionEvent.ACTION_UP) {
                    isKeyboardHidden = false;
                }
                // Returning false leaves the event unconsumed, so the view still scrolls or clicks
                // as usual.
                return false;
            }
        });
    }

    /**
     * Sends a back key down and then up through the activity's key dispatch, as a press of the
     * back key would.
     */
    public static void triggerBackPress(Context context) {
        Activity activity = ((Activity) context);
        KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(downEvent);
        KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(upEvent);
    }
}
