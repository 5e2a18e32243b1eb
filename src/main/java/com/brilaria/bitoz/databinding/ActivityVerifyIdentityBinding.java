/*
 * Keeps typed references to the views of the identity verification status layout, each looked up
 * once by id in the constructor. Field names follow the layout ids, with underscores dropped and
 * the next letter capitalized. inflate builds the layout without a parent and wraps its root, and
 * getRoot() is what goes to setContentView.
 */
package com.brilaria.bitoz.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brilaria.bitoz.R;

/** View binding of layout/activity_verify_identity, as the Android build generates it. */
public final class ActivityVerifyIdentityBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView23;

    @NonNull
    public final ImageView imageView24;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout layoutButton;

    @NonNull
    public final LinearLayout layoutIdentity2;

    @NonNull
    public final LinearLayout layoutNone;

    @NonNull
    public final LinearLayout layoutSelfie2;

    @NonNull
    public final LinearLayout layoutStatusDeny;

    @NonNull
    public final TextView textView18;

    @NonNull
    public final TextView textView20;

    @NonNull
    public final TextView textView22;

    private ActivityVerifyIdentityBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.imageView23 = rootView.findViewById(R.id.imageView23);
        this.imageView24 = rootView.findViewById(R.id.imageView24);
        this.imageView4 = rootView.findViewById(R.id.imageView4);
        this.imageView5 = rootView.findViewById(R.id.imageView5);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        // The id is layout_Button with a capital B; dropping the underscore gives layoutButton.
        this.layoutButton = rootView.findViewById(R.id.layout_Button);
        this.layoutIdentity2 = rootView.findViewById(R.id.layout_identity2);
        this.layoutNone = rootView.findViewById(R.id.layout_none);
        this.layoutSelfie2 = rootView.findViewById(R.id.layout_selfie2);
        this.layoutStatusDeny = rootView.findViewById(R.id.layout_status_deny);
        this.textView18 = rootView.findViewById(R.id.textView18);
        this.textView20 = rootView.findViewById(R.id.textView20);
        this.textView22 = rootView.findViewById(R.id.textView22);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVerifyIdentityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root. The
        // cast needs that root to be a LinearLayout, or it throws ClassCastException.
        return new ActivityVerifyIdentityBinding((LinearLayout) inflater.inflate(R.layout.activity_verify_identity, null, false));
    }
}
