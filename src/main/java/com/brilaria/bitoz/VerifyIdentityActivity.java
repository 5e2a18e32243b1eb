/*
 * Shows the user's identity verification state, fetched from the server's /user/kyc endpoint, and
 * offers ways to start or redo each step. onCreate reads the token and language extras and wires
 * the close and start buttons. onResume calls checkStatus each time the screen comes back, so the
 * status is fetched again after a visit to IdentityActivity or SelfieActivity. checkStatus passes
 * the parsed document and selfie statuses to setLayout. setLayout picks between the empty-state
 * layout and the per-step status cards, and attaches retry handlers only to steps that are neither
 * under review nor completed.
 */
package com.brilaria.bitoz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.bitoz.databinding.ActivityVerifyIdentityBinding;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyIdentityActivity extends AppCompatActivity {
    GlobalLib globalLib;
    Loading_Dialog loading_dialog;
    ActivityVerifyIdentityBinding binding;
    String accessToken;
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityVerifyIdentityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        globalLib=new GlobalLib(this);
        loading_dialog=Loading_Dialog.Create(this);
        binding.ivClose.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                finish();
            }
        });

        Intent intent=getIntent();
        accessToken=intent.getStringExtra("token");
        lang=intent.getStringExtra("lang");

        // The start button opens IdentityActivity with mode none, while the document retry card in
        // setLayout opens it with mode only; the token and language are passed on unchanged.
        binding.layoutButton.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                Intent intent=new Intent(getApplicationContext(),IdentityActivity.class);
                intent.putExtra("token",accessToken);
                intent.putExtra("lang",lang);
                intent.putExtra("mode","none");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkStatus();
    }

    /**
     * Shows the loading dialog and requests the KYC record with the access token. A true result
     * with null data shows the empty layout; otherwise fd_status and fd_selfie_status drive the
     * cards. A false result leaves the layout as it was and only closes the dialog.
     */
    void checkStatus(){
        loading_dialog.show();
        globalLib.getRest(accessToken, GlobalLib.apiUrl+"/user/kyc", new GlobalLib.UpLoadSuccess() {
            @Override
            public void onSucess(JSONObject response) throws JSONException {
                // Views may only be changed on the main thread, so the parsing and layout work is
                // posted there.
                runOnUiThread(()->{
                    try{
                        if(response.getBoolean("result")){
                            if(!response.isNull("data")){
                                JSONObject data=response.getJSONObject("data");
                                //fd_status,fd_selfie_status
                                String status=data.getString("fd_status");
                                String selfie=data.getString("fd_selfie_status");
                                // A null fd_selfie overrides the status with dany, which matches
                                // no selfie branch in setLayout and so shows the red retake card.
                                if(data.isNull("fd_selfie")){
                                    selfie="dany";
                                    Log.d(GlobalLib.TAG,"dany");
                                }
                                setLayout(false,status,selfie);
                            }else{
                                setLayout(true,"","");
                            }
                        }
                    }catch (JSONException err){
                        // A missing key or wrong type stops the layout update, but the dialog
                        // below is still closed.
                        err.printStackTrace();
                    }
                    loading_dialog.Close();

                });
            }

            @Override
            public void onErrorRequest() throws JSONException {
                loading_dialog.Close();
            }
        });
    }

    /**
     * isNone picks the empty layout and ignores both strings. Otherwise each card follows its own
     * status: inactive or progress shows yellow under review, active shows completed, and any
     * other value shows red with a click handler that opens the retry screen.
     */
    void setLayout(boolean isNone,String status,String selfie){
        if(isNone){
            binding.layoutNone.setVisibility(View.VISIBLE);
            binding.layoutStatusDeny.setVisibility(View.INVISIBLE);
        }else{
            binding.layoutNone.setVisibility(View.INVISIBLE);
            binding.layoutStatusDeny.setVisibility(View.VISIBLE);

            // The headline says under review only for the pair inactive and progress; every other
            // pair gets the deny text.
            if(status.equals("inactive")&&selfie.equals("progress"))
            binding.textView18.setText(getString(R.string.verification_review));
            else binding.textView18.setText(getString(R.string.verification_deny));

            if(status.equals("inactive")){
                binding.imageView23.setImageDrawable(getDrawable(R.drawable.vecteezy_id_card_icon_yellow));
                binding.imageView4.setVisibility(View.INVISIBLE);
                binding.textView20.setText(getString(R.string.under_review));
                // Clearing the listener matters because onResume reruns this method, and an
                // earlier red state may have attached one.
                binding.layoutIdentity2.setOnClickListener(null);
                binding.layoutIdentity2.setBackground(getDrawable(R.drawable.round_box_01_yellow));
            }else if(status.equals("active")){
                binding.imageView23.setImageDrawable(getDrawable(R.drawable.vecteezy_id_card_icon));
                binding.imageView4.setVisibility(View.INVISIBLE);
                binding.textView20.setText(getString(R.string.completed));
                binding.layoutIdentity2.setOnClickListener(null);
                binding.layoutIdentity2.setBackground(getDrawable(R.drawable.round_box_01));
            }else{
                binding.imageView23.setImageDrawable(getDrawable(R.drawable.vecteezy_id_card_icon_red));
                binding.imageView4.setVisibility(View.VISIBLE);
                binding.textView20.setText(getString(R.string.identity_document_deny));
                binding.layoutIdentity2.setBackground(getDrawable(R.drawable.round_box_01_red));
                binding.layoutIdentity2.setOnClickListener(new onSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) throws JSONException {
                        Intent intent=new Intent(getApplicationContext(),IdentityActivity.class);
                        intent.putExtra("token",accessToken);
                        intent.putExtra("lang",lang);
                        intent.putExtra("mode","only");
                        startActivity(intent);
                    }
                });
            }

            Log.d(GlobalLib.TAG,selfie+" , "+status);

            if(selfie.equals("progress")){
                binding.imageView24.setImageDrawable(getDrawable(R.drawable.free_icon_font_mode_portrait_yellow));
                binding.imageView5.setVisibility(View.INVISIBLE);
                binding.textView22.setText(getString(R.string.under_review));
                binding.layoutSelfie2.setOnClickListener(null);
                binding.layoutSelfie2.setBackground(getDrawable(R.drawable.round_box_01_yellow));
            }else if(selfie.equals("active")){
                binding.imageView24.setImageDrawable(getDrawable(R.drawable.free_icon_font_mode_portrait));
                binding.imageView5.setVisibility(View.INVISIBLE);
                binding.textView22.setText(getString(R.string.completed));
                binding.layoutSelfie2.setOnClickListener(null);
                binding.layoutSelfie2.setBackground(getDrawable(R.drawable.round_box_01));
            }else{
                binding.imageView24.setImageDrawable(getDrawable(R.drawable.free_icon_font_mode_portrait_red));
                binding.imageView5.setVisibility(View.VISIBLE);
                binding.textView22.setText(getString(R.string.selfie_deny));
                binding.layoutSelfie2.setBackground(getDrawable(R.drawable.round_box_01_red));
                binding.layoutSelfie2.setOnClickListener(new onSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) throws JSONException {
                        // The selfie retry goes straight to SelfieActivity without a mode extra.
                        Intent intent=new Intent(getApplicationContext(),SelfieActivity.class);
                        intent.putExtra("token",accessToken);
                        intent.putExtra("lang",lang);
                        startActivity(intent);
                    }
                });
            }
        }

    }
}
