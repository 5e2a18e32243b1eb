// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection), which is not served here:
// only the members the app calls.
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int CONTOUR_MODE_NONE = 1;

    public static class Builder {
        public Builder setContourMode(int contourMode) {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
