// Stand-in for PanoramaGL's PLCubicPanorama (com.panoramagl): holds the six face images and the camera
// settings; nothing is rendered.
package com.panoramagl;

import com.panoramagl.enumerations.PLCubeFaceOrientation;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stores the face images in a map and the camera values in fields. Nothing reads them back and
 * nothing is drawn, unlike PanoramaGL, which renders the cube.
 */
public class PLCubicPanorama {
    private final Map<PLCubeFaceOrientation, PLImage> faces = new EnumMap<>(PLCubeFaceOrientation.class);
    private final Camera camera = new Camera();

    public void setImage(PLImage image, PLCubeFaceOrientation face) {
        faces.put(face, image);
    }

    public PLICamera getCamera() {
        return camera;
    }

    private static class Camera implements PLICamera {
        private float rotationSensitivity;
        private float pitch;
        private float yaw;
        private float fovMin;
        private float fovMax;
        private float fov;

        @Override
        public void setRotationSensitivity(float rotationSensitivity) {
            this.rotationSensitivity = rotationSensitivity;
        }

        @Override
        public void lookAt(float pitch, float yaw) {
            this.pitch = pitch;
            this.yaw = yaw;
        }

        @Override
        public void setFovMin(float fovMin) {
            this.fovMin = fovMin;
        }

        @Override
        public void setFovMax(float fovMax) {
            this.fovMax = fovMax;
        }

        @Override
        public void setFov(float fov) {
            this.fov = fov;
        }
    }
}
