/*
 * Robolectric tests that run the real activities on the JVM and check what they visibly do through
 * shadows: started intents, the WebView's loaded URL and JavaScript interface, toasts and
 * requested permissions. Most tests build MainActivity through main() and then drive it directly,
 * for example by calling onBackPressed or the installed WebView clients. The phone rule applies to
 * every test; only the splash test calls into it, through Phone.wait.
 */
package com.brilaria.bitoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Locale;

/** The splash, the web host, the back key, links and new windows, the bridge. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Rule
    public final Phone phone = new Phone();

    MainActivity main() {
        // setup() runs create, start, resume and makes the activity visible, so onCreate's WebView
        // setup and permission request have happened before any assertion.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static WebResourceRequest request(String url) {
        // Builds a WebResourceRequest from a dynamic proxy whose every method returns
        // Uri.parse(url). The clients under test read only getUrl, so no other method is needed.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
    }

    @Test
    public void splashOpensMainActivityAfter2000ms() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilaria.bitoz");
        Intro_activity intro = Robolectric.buildActivity(Intro_activity.class, launch).setup().get();
        assertEquals(intro.getColor(R.color.intro_bg), intro.getWindow().getStatusBarColor());
        // Nothing is started before the delay. After the 2000 ms wait, the intent to MainActivity
        // must be there and the intro must be finishing.
        assertNull(shadowOf(intro).getNextStartedActivity());
        Phone.wait(Duration.ofMillis(2000));
        assertEquals(MainActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainActivityLoadsTheSiteWithTheBridgeAndAsksForNotifications() {
        MainActivity main = main();
        ShadowWebView web = shadowOf(main.binding.mainWebview);
        assertEquals("https://exchange.example/", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface("bridge") instanceof AndroidBridge);
        // POST_NOTIFICATIONS is requested at startup; the assertion reads only the first
        // permission of the last request.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Press back again to exit.", main.getString(R.string.back_press));
    }

    @Test
    public void mainActivityShowsChineseOnAChineseDevice() {
        // The default locale is set before main() builds the activity, so its resources resolve to
        // the Traditional Chinese strings.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("再按一次返回键退出。", main().getString(R.string.back_press));
    }

    @Test
    public void backWalksTheHistoryThenToastsThenFinishes() {
        MainActivity main = main();
        ShadowWebView web = shadowOf(main.binding.mainWebview);
        // setCanGoBack sets the history state. With history, the first back only navigates and
        // shows no toast; without it, one back toasts and keeps the activity, and the next one
        // finishes it.
        web.setCanGoBack(true);
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(ShadowToast.getTextOfLatestToast());
        web.setCanGoBack(false);
        main.onBackPressed();
        assertEquals(main.getString(R.string.back_press), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void otherAddressesAndNewWindowsGoToOtherApps() {
        MainActivity main = main();
        WebView web = main.binding.mainWebview;
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("https://exchange.example/market")));
        // tel: is neither http nor https, so MyWebViewClient starts an ACTION_VIEW intent from the
        // application context. That is why the intent is read from the application's shadow rather
        // than the activity's.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("tel:021234567")));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:021234567", dial.getDataString());

        // The Message targets a main-looper Handler and carries a WebViewTransport, as
        // onCreateWindow expects; after the call the transport holds the hidden window.
        Message open = Message.obtain(new Handler(Looper.getMainLooper()));
        open.obj = web.new WebViewTransport();
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, open));
        WebView window = ((WebView.WebViewTransport) open.obj).getWebView();
        // The window's first load goes to the browser through the opener view's context, which is
        // the activity, so this intent shows up on main's shadow.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, request("https://news.example/"));
        assertEquals("https://news.example/", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void bridgeHandsTheTokenAndOpensTheIdentityCheck() {
        MainActivity main = main();
        AndroidBridge bridge = (AndroidBridge) shadowOf(main.binding.mainWebview).getJavascriptInterface("bridge");
        // token is static, so the value set here is what every bridge instance returns.
        AndroidBridge.token = "fcm-token";
        assertEquals("fcm-token", bridge.getToken());
        bridge.verifyIdentity("access-token", "zh");
        Intent verify = shadowOf(main).getNextStartedActivity();
        assertEquals(VerifyIdentityActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("access-token", verify.getStringExtra("token"));
        assertEquals("zh", verify.getStringExtra("lang"));
    }
}
