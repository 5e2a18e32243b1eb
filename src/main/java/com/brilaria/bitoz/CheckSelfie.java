/*
 * Lets the user look over a captured selfie and then either retake it or submit it for the
 * identity check. onCreate decodes the JPEG bytes from the intent into the selfie bitmap. The
 * upload button passes that bitmap to uploadBitmap, which posts it to the image server; on a true
 * result it passes the returned file name to uploadSelfie, which PUTs it to the API. The token and
 * lang extras are only passed on: to SelfieActivity on retake, and the token as the bearer for
 * /user/kyc. Both requests answer on a background thread, so view changes go through runOnUiThread
 * or ToastThread.
 */
package com.brilaria.bitoz;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brilaria.bitoz.databinding.ActivityCheckSelfieBinding;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the selfie that SelfieActivity took, as JPEG bytes in the "image" extra. Retake goes back
 * to SelfieActivity; upload sends the picture to the image server and its file name to /user/kyc.
 */
public class CheckSelfie extends AppCompatActivity {
    ActivityCheckSelfieBinding binding;
    GlobalLib lib;
    Loading_Dialog loading_dialog;
    /**
     * Sent as the bearer token to /user/kyc and forwarded to SelfieActivity on retake. If the
     * extra is missing it is null, and putRest then sends no Authorization header.
     */
    String accessToken;
    String lang;
    Bitmap selfie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCheckSelfieBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        lib = new GlobalLib(this);
        loading_dialog = Loading_Dialog.Create(this);

        Intent intent = getIntent();
        accessToken = intent.getStringExtra("token");
        lang = intent.getStringExtra("lang");
        byte[] image = intent.getByteArrayExtra("image");
        // The image extra must be present: without it, image is null and reading its length
        // throws. If the bytes are not a decodable image, decodeByteArray returns null and the
        // photo view shows nothing.
        selfie = BitmapFactory.decodeByteArray(image, 0, image.length);
        binding.ivPhoto.setImageBitmap(selfie);

        binding.ivClose.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                finish();
            }
        });
        binding.layoutBtnRetake.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                // Starts a fresh SelfieActivity with the same token and lang, then finishes so
                // this screen doesn't stay under it in the back stack.
                Intent intent = new Intent(getApplicationContext(), SelfieActivity.class);
                intent.putExtra("token", accessToken);
                intent.putExtra("lang", lang);
                startActivity(intent);
                finish();
            }
        });
        binding.layoutBtnUpload.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                // The dialog stays up while the image uploads; the callbacks in uploadBitmap close
                // it.
                loading_dialog.Show();
                uploadBitmap(selfie);
            }
        });
    }

    /**
     * There are two steps: upload the image, then send the returned file name to /user/kyc as the
     * selfie. A false result shows the server message instead.
     */
    protected void uploadBitmap(Bitmap loadedBitmap){
        lib.UploadPhoto(GlobalLib.imageServerUrl+"/upload", loadedBitmap, new GlobalLib.UpLoadSuccess() {
            @Override
            public void onSucess(JSONObject response) throws JSONException {
                try{
                    // A true result means the image server stored the file and data holds its
                    // name. That name, not the image, is what /user/kyc receives.
                    if(response.getBoolean("result")){
                        String filename=response.getString("data");
                        uploadSelfie(filename);
                    }else{
                        // This callback runs on the request thread, hence ToastThread rather than
                        // Toast.
                        lib.ToastThread(response.getString("message"));
                    }
                }catch (JSONException err){
                    err.printStackTrace();
                    lib.ToastThread(getString(R.string.upload_error));
                }
                loading_dialog.Close();
            }

            @Override
            public void onErrorRequest() throws JSONException {
                loading_dialog.Close();
                lib.ToastThread(getString(R.string.problem_uploading));
            }
        });
    }

    /**
     * On success this shows layoutUpload and finishes after 1500 ms; the response is handled on
     * the main thread.
     */
    private void uploadSelfie(String filename) throws JSONException {
        JSONObject param=new JSONObject();
        param.put("selfie",filename);
        lib.putRest(accessToken, GlobalLib.apiUrl + "/user/kyc", param, new GlobalLib.UpLoadSuccess() {
            @Override
            public void onSucess(JSONObject response) throws JSONException {
                // Moves to the main thread because this branch touches binding views and calls
                // Toast directly.
                runOnUiThread(()->{
                    loading_dialog.Close();
                    try{
                        if(response.getBoolean("result")){
                            lib.ToastThread(getString(R.string.selfie_text_4));
                            binding.layoutUpload.setVisibility(View.VISIBLE);
                            // new Handler() with no Looper binds to the current thread's Looper,
                            // which is the main one here because this runs inside runOnUiThread.
                            new Handler().postDelayed(()->{
                                finish();
                            },1500);
                        }else{
                            String message=response.getString("message");
                            // A plain Toast is enough here, since this code already runs on the
                            // main thread.
                            lib.Toast(message);
                        }
                    }catch (JSONException err){
                        err.printStackTrace();
                        lib.ToastThread(getString(R.string.upload_error));
                    }
                });
            }

            @Override
            public void onErrorRequest() throws JSONException {
                loading_dialog.Close();
                lib.ToastThread(getString(R.string.upload_error));
            }
        });
    }

}
