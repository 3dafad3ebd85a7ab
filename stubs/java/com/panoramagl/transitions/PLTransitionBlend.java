// Stand-in for PanoramaGL's PLTransitionBlend (com.panoramagl.transitions): nothing is drawn, so the blend
// finishes as soon as it begins.
package com.panoramagl.transitions;

public class PLTransitionBlend implements PLITransition {
    private final float duration;

    public PLTransitionBlend(float duration) {
        this.duration = duration;
    }

    @Override
    public boolean isRunning() {
        return false;
    }
}
