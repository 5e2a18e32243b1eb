package com.brilaria.bitoz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import exchange.ExchangeServer;

/**
 * The start (README): launches the app through its launcher intent with the stand-in exchange
 * behind it, lets the splash pass and prints the screen then in front. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ExchangeServer server = Phone.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilaria.bitoz");
        Activity splash = open(launch);
        Phone.wait(Duration.ofMillis(2000));
        Activity front = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen in front: " + front.getLocalClassName()
                + ", its WebView loaded " + shadowOf(((MainActivity) front).binding.mainWebview).getLastLoadedUrl());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws ClassNotFoundException {
        Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
