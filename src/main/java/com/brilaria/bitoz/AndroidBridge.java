package com.brilaria.bitoz;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

/**
 * Reached by the site's scripts as "bridge". MainActivity sets token once Firebase hands it over.
 */
public class AndroidBridge {
    public static String token;
    Activity activity;

    public AndroidBridge(Activity activity) {
        this.activity = activity;
    }

    /** The FCM token, or null while there is none. */
    @JavascriptInterface
    public String getToken() {
        return token;
    }

    /** Opens the identity check for the signed-in user. */
    @JavascriptInterface
    public void verifyIdentity(String accessToken, String lang) {
        Intent intent = new Intent(activity, VerifyIdentityActivity.class);
        intent.putExtra("token", accessToken);
        intent.putExtra("lang", lang);
        activity.startActivity(intent);
    }
}
