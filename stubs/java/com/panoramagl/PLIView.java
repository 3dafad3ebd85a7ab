// Stand-in for PanoramaGL's PLIView (com.panoramagl): the panorama view type handed to PLViewListener.
package com.panoramagl;

public interface PLIView {
}
