/*
 * Hosts the app's web front end in a WebView with JavaScript, DOM storage and multiple windows
 * enabled, and exposes an AndroidBridge object to page scripts. Before super.onCreate, the app
 * locale is forced to Chinese or English from the device language. onCreate then requests the
 * Firebase messaging token and stores it in AndroidBridge's static token field, and from API 33
 * asks for notification permission. Back presses walk the WebView history before reaching
 * backPressClosehandler.
 */
package com.brilaria.bitoz;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brilaria.bitoz.databinding.ActivityMainBinding;

import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    /**
     * Start page, loaded into the WebView once in onCreate.
     */
    private static String ADDRESS = "https://exchange.example/";
    ActivityMainBinding binding;
    String token;
    GlobalLib lib;
    private backPressClosehandler mbackPressClosehandler;
    /**
     * Registered as a field initialiser because registerForActivityResult must run before the
     * activity is started.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // the result is not used
            });

    private void setDefaultLanguage() {
        // 현재 디바이스의 언어 설정 가져오기
        String currentLanguage = Locale.getDefault().getLanguage();
        // getLanguage returns only the language part, so any Chinese device locale gives "zh" and
        // the contains check matches; every other language falls back to English.
        if (currentLanguage.equals("cn") || currentLanguage.equals("zh-CN") || currentLanguage.equals("zh-TW") || currentLanguage.contains("zh")) {
            setLanguage("zh");
        } else {
            setLanguage("en");
        }
    }

    // 애플리케이션의 언어 설정 변경
    private void setLanguage(String languageCode) {
        // Sets both the JVM default locale and the base context's resources, so later resource
        // lookups resolve in the chosen language.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and inflation so the layout and strings load with the forced
        // locale.
        setDefaultLanguage();
        super.onCreate(savedInstanceState);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        lib = new GlobalLib(this);

        binding.mainWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Page scripts reach the AndroidBridge instance as the global bridge object.
        binding.mainWebview.addJavascriptInterface(new AndroidBridge(this), "bridge");

        binding.mainWebview.setWebChromeClient(new MyWebChromeClient());
        binding.mainWebview.setWebViewClient(new MyWebViewClient(getApplicationContext()));
        binding.mainWebview.getSettings().setLoadWithOverviewMode(true);
        binding.mainWebview.getSettings().setUseWideViewPort(true);
        binding.mainWebview.getSettings().setJavaScriptEnabled(true);
        binding.mainWebview.getSettings().setDomStorageEnabled(true);
        // With both settings on, window.open from page scripts goes to the WebChromeClient's
        // onCreateWindow instead of replacing this page.
        binding.mainWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        binding.mainWebview.getSettings().setSupportMultipleWindows(true);
        binding.mainWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        binding.mainWebview.loadUrl(ADDRESS);

        mbackPressClosehandler = new backPressClosehandler(this);

        //token get
        FirebaseApp.initializeApp(getApplicationContext());

        // The token arrives asynchronously; a failed task leaves both token and
        // AndroidBridge.token unchanged.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete (@NonNull Task<String> task){
                if (!task.isSuccessful()) {
                    return;
                }
                token = task.getResult();
                AndroidBridge.token = token;
                // Log
                Log.d(GlobalLib.TAG, "token= " + token);
            }
        });
        askNotificationPermission();
    }



    public void hideKeyboard() {
        // Only the focused view carries a window token, so with nothing focused there is no
        // keyboard to hide.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // Back first steps through the page history; only when none is left does
        // backPressClosehandler decide whether to exit.
        if (binding.mainWebview.canGoBack()) {
            binding.mainWebview.goBack();
        } else {
            mbackPressClosehandler.onBackPressed();
        }
    }
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // After one refusal the rationale branch is taken, so the system prompt is not raised
            // again from here.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                // FCM SDK (and your app) can post notifications.
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // no rationale is shown and no request is made here
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }
}
