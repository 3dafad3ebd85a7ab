// Stand-in for PanoramaGL's PLTouchStatus (com.panoramagl.enumerations): the touch states the app uses.
package com.panoramagl.enumerations;

public enum PLTouchStatus {
    PLTouchStatusMoved
}
