// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection), which is not served here:
// a detected face; the app only counts them.
package com.google.mlkit.vision.face;

public class Face {
}
