// Stand-in for ML Kit's face detection (com.google.mlkit:face-detection), which is not served here:
// only the members the app calls. It finds one face in any image and none in a null one.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.Collections;
import java.util.List;

public class FaceDetector {
    public Task<List<Face>> process(InputImage image) {
        return Tasks.forResult(image == null ? Collections.emptyList() : Collections.singletonList(new Face()));
    }
}
