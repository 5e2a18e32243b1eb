/*
 * Gives the main screen typed access to its single WebView. inflate builds the layout without a
 * parent, and getRoot() is what the activity passes to setContentView.
 */
package com.brilaria.bitoz.databinding;

import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.brilaria.bitoz.R;

/** View binding of layout/activity_main, as the Android build generates it. */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final WebView mainWebview;

    private ActivityMainBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.mainWebview = rootView.findViewById(R.id.main_webview);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // The cast needs the layout's root to be a FrameLayout, or it throws ClassCastException.
        return new ActivityMainBinding((FrameLayout) inflater.inflate(R.layout.activity_main, null, false));
    }
}
