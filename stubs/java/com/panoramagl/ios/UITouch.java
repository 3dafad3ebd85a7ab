// Stand-in for PanoramaGL's UITouch (com.panoramagl.ios): one touch point handed to PLView.touchesMoved.
package com.panoramagl.ios;

import com.panoramagl.ios.structs.CGPoint;

public class UITouch {
    private final CGPoint location;

    public UITouch(CGPoint location) {
        this.location = location;
    }

    public CGPoint getLocation() {
        return location;
    }
}
