package com.brilaria.bitoz;

import android.content.Intent;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * window.open: the new window is a WebView that is never shown; the first address it is asked to
 * load opens in the phone's browser.
 */
public class MyWebChromeClient extends WebChromeClient {

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView newWindow = new WebView(view.getContext());
        newWindow.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView window, WebResourceRequest request) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                window.destroy();
                return true;
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWindow);
        resultMsg.sendToTarget();
        return true;
    }
}
