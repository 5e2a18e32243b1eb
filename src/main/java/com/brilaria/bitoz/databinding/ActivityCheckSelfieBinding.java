/*
 * Keeps typed references to the views of the selfie review layout, each looked up once by id when
 * the binding is built. inflate creates the layout and passes its root to the constructor; the
 * activity then hands getRoot() to setContentView.
 */
package com.brilaria.bitoz.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brilaria.bitoz.R;

/** View binding of layout/activity_check_selfie, as the Android build generates it. */
public final class ActivityCheckSelfieBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final LinearLayout layoutBtnRetake;

    @NonNull
    public final LinearLayout layoutBtnUpload;

    @NonNull
    public final LinearLayout layoutUpload;

    private ActivityCheckSelfieBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.ivClose = rootView.findViewById(R.id.iv_close);
        this.ivPhoto = rootView.findViewById(R.id.iv_photo);
        this.layoutBtnRetake = rootView.findViewById(R.id.layout_btn_retake);
        this.layoutBtnUpload = rootView.findViewById(R.id.layout_btn_upload);
        this.layoutUpload = rootView.findViewById(R.id.layout_upload);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckSelfieBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root. The
        // cast needs that root to be a FrameLayout, or it throws ClassCastException.
        return new ActivityCheckSelfieBinding((FrameLayout) inflater.inflate(R.layout.activity_check_selfie, null, false));
    }
}
