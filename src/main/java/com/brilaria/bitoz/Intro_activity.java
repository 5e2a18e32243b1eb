/*
 * Shows the splash layout with the intro status-bar colour, then after 2000 ms opens MainActivity
 * in a new task and finishes itself. Leaving the screen earlier finishes it in onPause, and the
 * pending jump is cancelled in onDestroy.
 */
package com.brilaria.bitoz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class Intro_activity extends AppCompatActivity {
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
        GlobalLib.setStatusBarColor(this, R.color.intro_bg);

        handler.postDelayed(()->{
            Intent iHome = new Intent(getApplicationContext(), MainActivity.class);
            iHome.setAction(Intent.ACTION_MAIN);
            iHome.addCategory(Intent.CATEGORY_LAUNCHER);
            iHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(iHome);
            finish();
        },2000);
    }




    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause means returning to the app never shows the splash again.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash that was left does not open MainActivity later.
        handler.removeCallbacksAndMessages(null);
    }
}
