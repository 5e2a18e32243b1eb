/*
 * Keeps typed references to the views of the identity form layout: the name fields, the two
 * spinners, the photo and the submit and upload texts. Each is looked up once by id in the
 * constructor, and inflate builds the layout without a parent and wraps its root.
 */
package com.brilaria.bitoz.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brilaria.bitoz.R;

/** View binding of layout/activity_identity, as the Android build generates it. */
public final class ActivityIdentityBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final EditText editFirstName;

    @NonNull
    public final EditText editLastName;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPhoto;

    @NonNull
    public final Spinner spLicenseType;

    @NonNull
    public final Spinner spNation;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvUpload;

    private ActivityIdentityBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
        this.editFirstName = rootView.findViewById(R.id.edit_first_name);
        this.editLastName = rootView.findViewById(R.id.edit_last_name);
        this.ivClose = rootView.findViewById(R.id.iv_close);
        // This id is written ivPhoto in the layout, not in the underscore form the other ids here
        // use, so the field keeps the same name.
        this.ivPhoto = rootView.findViewById(R.id.ivPhoto);
        this.spLicenseType = rootView.findViewById(R.id.sp_license_type);
        this.spNation = rootView.findViewById(R.id.sp_nation);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
        this.tvUpload = rootView.findViewById(R.id.tv_upload);
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIdentityBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, inflate returns the layout's own root. The
        // cast needs that root to be a ScrollView, or it throws ClassCastException.
        return new ActivityIdentityBinding((ScrollView) inflater.inflate(R.layout.activity_identity, null, false));
    }
}
