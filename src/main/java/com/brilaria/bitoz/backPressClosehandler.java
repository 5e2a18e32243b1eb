/*
 * Implements press-back-twice-to-exit: the first press shows a toast and records the time, and a
 * second press within 2000 ms finishes every activity in the task's affinity.
 */
package com.brilaria.bitoz;

import android.app.Activity;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

public class backPressClosehandler {

    private long backKeyPressedTime = 0;
    private Toast toast;

    private Activity activity;

    public backPressClosehandler(Activity context) {
        this.activity = context;
    }

    public void onBackPressed() {

        // backKeyPressedTime starts at 0, so the first press always lands here and creates the
        // toast that the exit branch later cancels.
        if(System.currentTimeMillis() > backKeyPressedTime + 2000){
            backKeyPressedTime = System.currentTimeMillis();
            showGuide();
            return;
        }

        if(System.currentTimeMillis() <= backKeyPressedTime + 2000){
            ActivityCompat.finishAffinity(activity);
            toast.cancel();
        }
    }

    public void showGuide(){
        toast = Toast.makeText(activity, activity.getResources().getString(R.string.back_press),Toast.LENGTH_SHORT);
        toast.show();
    }
}
