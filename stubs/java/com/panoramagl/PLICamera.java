// Stand-in for PanoramaGL's PLICamera (com.panoramagl): the camera settings of a panorama.
package com.panoramagl;

public interface PLICamera {
    void setRotationSensitivity(float rotationSensitivity);

    void lookAt(float pitch, float yaw);

    void setFovMin(float fovMin);

    void setFovMax(float fovMax);

    void setFov(float fov);
}
