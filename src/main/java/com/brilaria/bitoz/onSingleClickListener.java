/*
 * Base click listener that drops any click arriving within 1500 ms of the previous one and
 * forwards the rest to onSingleClick, printing the stack trace of any JSONException it throws.
 */
package com.brilaria.bitoz;

import android.os.SystemClock;
import android.view.View;

import org.json.JSONException;

public abstract class onSingleClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1500;
    private long mLastClickTime;

    @Override
    public final void onClick(View view) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // The time is stored even for dropped clicks, so after the first tap, taps every 1000 ms
        // are all ignored until the user pauses longer than 1500 ms.
        mLastClickTime = currentClickTime;

        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        try {
            onSingleClick(view);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract void onSingleClick(View v) throws JSONException;
}
