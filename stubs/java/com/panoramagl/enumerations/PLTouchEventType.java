// Stand-in for PanoramaGL's PLTouchEventType (com.panoramagl.enumerations): the touch event kinds the app uses.
package com.panoramagl.enumerations;

public enum PLTouchEventType {
    PLTouchEventTypeMoved
}
