/*
 * Builds a title-less loading dialog on a transparent window background that back presses and
 * outside taps can't dismiss. The constructor is private, so every instance comes from Create;
 * Show and Close wrap show and dismiss.
 */
package com.brilaria.bitoz;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import java.util.Objects;

public class Loading_Dialog extends Dialog{

    private Loading_Dialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //안드로이드 서용 타이틀 제거
        setContentView(R.layout.loading_dialog);
    }


    public static Loading_Dialog Create(Context context){
        Loading_Dialog loading_dialog = new Loading_Dialog(context);
        Objects.requireNonNull(loading_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Because it can't be cancelled, callers must call Close on every path or the screen stays
        // blocked.
        loading_dialog.setCancelable(false);
        return loading_dialog;
    }

    public void Show(){
        this.show();
    }

    public void Close(){
        this.dismiss();
    }
}
