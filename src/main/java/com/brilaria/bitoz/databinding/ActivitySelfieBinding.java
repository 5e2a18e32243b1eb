/*
 * Keeps typed references to the selfie screen's views: the CameraView from the otaliastudios
 * camera library, the close, frame and proc images, and a status text. Each is looked up once by
 * id in the constructor.
 */
package com.brilaria.bitoz.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brilaria.bitoz.R;
import com.otaliastudios.cameraview.CameraView;

/** View binding of layout/activity_selfie, as the Android build generates it. */
public final class ActivitySelfieBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CameraView cameraView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivFrame;

    @NonNull
    public final ImageView ivProc;

    @NonNull
    public final TextView tvStatus;

    private ActivitySelfieBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.cameraView = rootView.findViewById(R.id.camera_view);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.ivFrame = rootView.findViewById(R.id.iv_frame);
        this.ivProc = rootView.findViewById(R.id.iv_proc);
        this.tvStatus = rootView.findViewById(R.id.tv_status);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelfieBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root. The
        // cast needs that root to be a FrameLayout, or it throws ClassCastException.
        return new ActivitySelfieBinding((FrameLayout) inflater.inflate(R.layout.activity_selfie, null, false));
    }
}
