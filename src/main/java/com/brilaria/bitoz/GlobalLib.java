/*
 * Central helper for the activities: fixed server base addresses, small UI helpers tied to one
 * Activity, and one request method that every GET, POST, PUT and multipart wrapper feeds into.
 * Each wrapper only picks the method, the optional bearer token, the content type and the body
 * bytes. request opens an HttpURLConnection, writes the body, reads the whole reply, parses it as
 * a JSON object and hands the outcome to the callback. Only the toast and keyboard helpers use the
 * Activity given to the constructor, so a GlobalLib built with null can still make requests.
 */
package com.brilaria.bitoz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Shared by the screens: the server addresses, the status bar colour, toasts, the keyboard, and the
 * requests to the API and the image server. A request runs on a thread of its own and reports to
 * its UpLoadSuccess on that thread, so callers touch views through runOnUiThread or ToastThread.
 */
public class GlobalLib {
    public static final String TAG = "Bitoz";
    /**
     * Callers append paths such as "/user/kyc" and "/upload" to these base addresses, so the bases
     * carry no trailing slash.
     */
    public static String apiUrl = "https://api.exchange.example";
    public static String imageServerUrl = "https://image.exchange.example";

    Activity activity;

    /** Any JSON reply goes to onSucess; no reply, or one that is not JSON, to onErrorRequest. */
    public interface UpLoadSuccess {
        void onSucess(JSONObject response) throws JSONException;

        void onErrorRequest() throws JSONException;
    }

    public GlobalLib(Activity activity) {
        this.activity = activity;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /** A folder under the app's cache, made if absent; null when it can't be made. */
    public static File getPhotoCacheDir(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        // isDirectory is checked first so an existing folder is reused. mkdirs runs only when the
        // folder is missing, and if it returns false (for example when a plain file already sits
        // at that path) the result is null.
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    public void Toast(String message) {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Toast from any thread. */
    public void ToastThread(String message) {
        activity.runOnUiThread(() -> Toast(message));
    }

    /**
     * getCurrentFocus is null when no view in the window has focus; then there is nothing to hide
     * the keyboard from, and the method does nothing.
     */
    public void hideKeyboard() {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void getRest(String token, String url, UpLoadSuccess callback) {
        // A null body makes request skip setDoOutput and the Content-Type header, so a GET carries
        // no payload.
        request("GET", token, url, null, null, callback);
    }

    public void postRest(String token, String url, JSONObject body, UpLoadSuccess callback) {
        // The JSON is serialized here once and sent as UTF-8 bytes, which matches the charset
        // named in the Content-Type.
        request("POST", token, url, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8), callback);
    }

    public void putRest(String token, String url, JSONObject body, UpLoadSuccess callback) {
        request("PUT", token, url, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8), callback);
    }

    /** Sends the bitmap as a JPEG file in a multipart form. */
    public void UploadPhoto(String url, Bitmap bitmap, UpLoadSuccess callback) {
        // The time-based boundary only has to be absent from the JPEG bytes. The same string marks
        // the part's start, the closing --boundary-- line and the boundary parameter of the
        // Content-Type.
        String boundary = "bitoz" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] head = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"photo.jpg\"\r\n"
                + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        body.write(head, 0, head.length);
        // compress writes the full-quality JPEG straight into the body stream between head and
        // tail, so the file part holds exactly the JPEG bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, body);
        byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        body.write(tail, 0, tail.length);
        // No token is passed, so the image server request carries no Authorization header.
        request("POST", null, url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), callback);
    }

    private void request(String method, String token, String url, String contentType, byte[] body, UpLoadSuccess callback) {
        new Thread(() -> {
            JSONObject response = null;
            try {
                // A malformed url throws MalformedURLException, which is an IOException, so the
                // request ends in onErrorRequest.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod(method);
                if (token != null)
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                if (body != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                // For an HTTP error status such as 404 or 500, getInputStream throws an
                // IOException, so even an error reply with a JSON body goes to onErrorRequest
                // rather than onSucess.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; )
                        reply.write(buffer, 0, n);
                }
                // new JSONObject rejects anything that is not a single JSON object, such as an
                // HTML page or a top-level array, and response then stays null.
                response = new JSONObject(reply.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                Log.e(TAG, method + " " + url + " failed", e);
            }
            // The callback runs exactly once, after the connection work, on this same background
            // thread; a JSONException thrown inside it is printed and dropped.
            try {
                if (response != null)
                    callback.onSucess(response);
                else
                    callback.onErrorRequest();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }).start();
    }
}
