// Stand-in for PanoramaGL's PLViewListener (com.panoramagl): callbacks of a PLView; each does nothing
// unless overridden.
package com.panoramagl;

import android.view.MotionEvent;

import com.panoramagl.ios.UITouch;
import com.panoramagl.transitions.PLITransition;

import java.util.List;

public abstract class PLViewListener {

    public void onDidBeginTransition(PLIView view, PLITransition transition) {
    }

    public void onTouchesMoved(PLIView view, List<UITouch> touches, MotionEvent event) {
    }

    public boolean onShouldMoveTouching(PLIView view, List<UITouch> touches, MotionEvent event) {
        return true;
    }

    public void onDidMoveTouching(PLIView view, List<UITouch> touches, MotionEvent event) {
    }
}
