/*
 * Touch helpers: a hit test that checks whether a point in a parent view's coordinates lands
 * inside a child view, using the screen positions of both, and a readable label for MotionEvent
 * action codes.
 */
package com.cyrotor.centalineclub.common.utility;

import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("WeakerAccess")
public class TouchUtils {
    public static boolean isTouchWithinChildView(View parentView, View childView, int x, int y) {
        boolean result = false;
        if (parentView == null || childView == null) {
            return result;
        }

        int[] location = new int[2];
        childView.getLocationOnScreen(location);
        int[] fragmentLocation = new int[2];
        parentView.getLocationOnScreen(fragmentLocation);
        // x and y arrive relative to the parent and become screen coordinates. A parent at (0,
        // 200) and a touch at (50, 30) give (50, 230), which hits a child at screen (0, 220) sized
        // 100x40. Right and bottom edges are excluded.
        x += fragmentLocation[0];
        y += fragmentLocation[1];
        result = x >= location[0] && x < location[0] + childView.getWidth() &&
                y >= location[1] && y < location[1] + childView.getHeight();

        return result;
    }

    /**
     * Expects a masked action, as from getActionMasked; a raw value carrying a pointer index
     * matches no case and yields "".
     */
    public static String motionEventToString(int motionEventAction) {
        switch (motionEventAction) {
            case MotionEvent.ACTION_DOWN: return "Down";
            case MotionEvent.ACTION_MOVE: return "Move";
            case MotionEvent.ACTION_UP: return "Up";
            case MotionEvent.ACTION_CANCEL: return "Cancel";
            case MotionEvent.ACTION_OUTSIDE: return "Outside";
            case MotionEvent.ACTION_POINTER_DOWN: return "Pointer Down";
            case MotionEvent.ACTION_POINTER_UP: return "Pointer Up";
            default: return "";
        }
    }
}
