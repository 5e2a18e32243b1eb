package com.brilaria.bitoz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.content.FileProvider;

import com.google.mlkit.common.internal.MlKitInitProvider;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import exchange.ExchangeServer;

/**
 * What the phone and the network give the app, for the tests and the start. As a rule, it runs
 * the stand-in exchange for each test.
 */
class Phone extends ExternalResource {
    ExchangeServer server;

    @Override
    protected void before() throws Exception {
        server = start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Starts the stand-in exchange, points the app at it and sets up the content providers. */
    static ExchangeServer start() throws Exception {
        ExchangeServer server = new ExchangeServer(0);
        GlobalLib.apiUrl = GlobalLib.imageServerUrl = "http://127.0.0.1:" + server.port();
        try {
            MlKitContext.getInstance();
        } catch (IllegalStateException notYet) {
            // ML Kit's context is a static that outlives each test's application.
            Robolectric.setupContentProvider(MlKitInitProvider.class, "com.brilaria.bitoz.mlkitinitprovider");
        }
        // FileProvider keeps the folders it resolved, and each test has a data folder of its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Robolectric.setupContentProvider(TedPermissionProvider.class, "com.brilaria.bitoz.tedpermissionprovider");
        // A phone has been up for longer than onSingleClickListener's 1500 ms.
        wait(Duration.ofSeconds(2));
        return server;
    }

    static void wait(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until done holds, for at most 10 s: requests answer on threads of their own. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
