// Stand-in for PanoramaGL's PLITransition (com.panoramagl.transitions): a change from one panorama to the next.
package com.panoramagl.transitions;

public interface PLITransition {
    boolean isRunning();
}
