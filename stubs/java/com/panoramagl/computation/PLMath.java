// Stand-in for PanoramaGL's PLMath (com.panoramagl.computation): the point arithmetic the app uses.
package com.panoramagl.computation;

import com.panoramagl.ios.structs.CGPoint;

public class PLMath {

    public static float distanceBetweenPoints(CGPoint a, CGPoint b) {
        return (float) Math.hypot(b.x - a.x, b.y - a.y);
    }
}
