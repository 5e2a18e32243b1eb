// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection), which is not served here:
// only the members the app calls. It finds one face in any image and none in a null one.
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
