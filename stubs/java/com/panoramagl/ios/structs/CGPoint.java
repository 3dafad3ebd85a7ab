// Stand-in for PanoramaGL's CGPoint (com.panoramagl.ios.structs): a point on the view.
package com.panoramagl.ios.structs;

public class CGPoint {
    public float x;
    public float y;

    public CGPoint() {
    }

    public CGPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public CGPoint setValues(CGPoint point) {
        x = point.x;
        y = point.y;
        return this;
    }
}
