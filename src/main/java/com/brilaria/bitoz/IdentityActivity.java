/*
 * Collects a user's identity-document details and a photo of the document, uploads the photo, then
 * posts the details with the returned image reference to the KYC endpoint. The upload button asks
 * for camera and media permissions through TedPermission. Its listener then opens the camera with
 * request code 102, writing to a FileProvider URI for photoFile. onActivityResult decodes that
 * file, rotates it by its EXIF orientation and keeps it in identityBitmap. submitClick checks the
 * form and identityBitmap, calls UploadPhoto, and on success chains into uploadIdentity, which on
 * a true reply ends the screen through startSelfie. The launching intent must carry the token,
 * lang and mode extras, and photoFile survives recreation through the saved instance state.
 */
package com.brilaria.bitoz;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.brilaria.bitoz.databinding.ActivityIdentityBinding;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityActivity extends AppCompatActivity {
    ActivityIdentityBinding binding;
    GlobalLib lib;
    String accessToken, lang;
    Loading_Dialog loading_dialog;
    /**
     * Stays null until a camera result is decoded; submitClick refuses to upload while it is null.
     */
    Bitmap identityBitmap = null;
    /**
     * True only when the mode extra equals "only"; then startSelfie closes this screen without
     * opening SelfieActivity.
     */
    boolean isOnly = false;
    /**
     * Shared by both permission requests in onCreate; the camera is opened only from the granted
     * callback.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            doTakePhotoAction();
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            // Shows the refused permission names, and no photo is taken.
            Toast.makeText(IdentityActivity.this, "Permission Denied\n" + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityIdentityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        lib = new GlobalLib(this);
        loading_dialog = Loading_Dialog.Create(this);

        Intent intent = getIntent();
        accessToken = intent.getStringExtra("token");
        lang = intent.getStringExtra("lang");
        // Restores the camera output file after recreation, since onActivityResult can arrive in a
        // fresh instance that never ran doTakePhotoAction.
        if (savedInstanceState != null)
            photoFile = (File) savedInstanceState.getSerializable("photoFile");
        // getStringExtra returns null for a missing extra, so the launcher must always supply
        // mode; any value other than "only" leaves isOnly false.
        if (intent.getStringExtra("mode").equals("only"))
            isOnly = true;

        binding.ivClose.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                // Closing discards whatever was entered or captured.
                finish();
            }
        });
        binding.tvSubmit.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                submitClick();
            }
        });
        binding.tvUpload.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                // From API 33 (TIRAMISU) image access is asked as READ_MEDIA_IMAGES; older
                // versions ask for external storage read and write instead, each together with
                // CAMERA.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setRationaleMessage(getString(R.string.camera_permission_check))
                            .setDeniedMessage(getString(R.string.camera_permission_denied))
                            .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES) //해당 권한
                            .check();
                }else{
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setRationaleMessage(getString(R.string.camera_permission_check))
                            .setDeniedMessage(getString(R.string.camera_permission_denied))
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA) //해당 권한
                            .check();
                }



            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate; File is Serializable, so the path fits in the bundle.
        outState.putSerializable("photoFile", photoFile);
    }

    /**
     * Reads the form, checks first name, last name and photo in that order, stopping at the first
     * gap with its own toast, then uploads the photo and hands the server's image reference to
     * uploadIdentity.
     */
    protected void submitClick() {
        String firstName = binding.editFirstName.getText().toString();
        String lastName = binding.editLastName.getText().toString();
        String nationS = binding.spNation.getSelectedItem().toString();
        // Keeps the text before the first space with the plus sign removed; an entry such as "+44
        // United Kingdom" gives "44".
        String nationCode = nationS.split(" ")[0].replace("+", "");
        int idN = binding.spLicenseType.getSelectedItemPosition();
        if (TextUtils.isEmpty(firstName)) {
            lib.Toast(getString(R.string.empty_first));
            return;
        }
        if (TextUtils.isEmpty(lastName)) {
            lib.Toast(getString(R.string.empty_last));
            return;
        }

        String idType = "";

        // Spinner positions 0, 1 and 2 map to ID, Passport and Driving; any other position leaves
        // idType empty, and it is still sent.
        if (idN == 0) {
            idType = "ID";
        } else if (idN == 1) {
            idType = "Passport";
        } else if (idN == 2) {
            idType = "Driving";
        }

        // Checked after both names, so the missing-photo message appears only once the names are
        // filled in.
        if (identityBitmap == null) {

            lib.Toast(getString(R.string.empty_pictures));

            return;
        }


        // Show is matched by Close at the end of the upload success callback and in
        // onErrorRequest; uploadIdentity's callbacks close it again.
        loading_dialog.Show();
        // idType is reassigned above, so a final copy is needed for the anonymous callback to
        // capture it.
        String finalIdType = idType;
        lib.UploadPhoto(GlobalLib.imageServerUrl + "/upload", identityBitmap, new GlobalLib.UpLoadSuccess() {
            @Override
            public void onSucess(JSONObject result) throws JSONException {
                try {
                    // On a true result, data holds the reference to the stored image and is sent
                    // on as cover; on false the server's message is shown and no KYC post is made.
                    if (result.getBoolean("result")) {
                        String cover = result.getString("data");
                        uploadIdentity(finalIdType, nationCode, firstName, lastName, cover);
                    } else {
                        String message = result.getString("message");
                        lib.ToastThread(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply missing result, data or message lands here and shows the generic
                    // upload error.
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
     * Builds the KYC JSON body from the form values, the uploaded image reference as cover and the
     * lang extra, then posts it with the access token. Both isOnly branches send the same request
     * and handle the reply the same way; the mode matters only later, in startSelfie.
     */
    private void uploadIdentity(String idType, String nationCode, String firstName, String lastName, String cover) throws JSONException {
        JSONObject postData = new JSONObject();
        postData.put("type", idType);
        postData.put("nation", nationCode);
        postData.put("first_name", firstName);
        postData.put("last_name", lastName);
        postData.put("cover", cover);
        postData.put("lang", lang);
        lib.hideKeyboard();
        if (isOnly) {
            lib.postRest(accessToken, GlobalLib.apiUrl + "/user/kyc", postData, new GlobalLib.UpLoadSuccess() {
                @Override
                public void onSucess(JSONObject response) throws JSONException {
                    // Runs the reply on the UI thread, since it closes the dialog and shows
                    // toasts.
                    runOnUiThread(() -> {
                        loading_dialog.Close();
                        try {
                            // A true result moves on through startSelfie; a false one shows the
                            // server message and keeps the screen open for another try.
                            if (response.getBoolean("result")) {
                                lib.ToastThread(getString(R.string.selfie_text_4));
                                startSelfie();
                            } else {
                                String message = response.getString("message");
                                lib.Toast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
        } else {
            lib.postRest(accessToken, GlobalLib.apiUrl + "/user/kyc", postData, new GlobalLib.UpLoadSuccess() {
                @Override
                public void onSucess(JSONObject response) throws JSONException {
                    runOnUiThread(() -> {
                        loading_dialog.Close();
                        try {
                            if (response.getBoolean("result")) {
                                lib.ToastThread(getString(R.string.selfie_text_4));
                                startSelfie();
                            } else {
                                String message = response.getString("message");
                                lib.Toast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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


    /**
     * finish only marks the screen to close, so the rest still runs: in only mode the user returns
     * to the previous screen, otherwise SelfieActivity opens with the same token and lang.
     */
    private void startSelfie() {
        finish();
        if (isOnly)
            return;
        Intent intent = new Intent(getApplicationContext(), SelfieActivity.class);
        intent.putExtra("token", accessToken);
        intent.putExtra("lang", lang);
        this.startActivity(intent);
    }

    boolean isAlbum = false;
    /**
     * Holds the directory path of the last created image file, not the file itself.
     */
    String currentPhothoPath;
    /**
     * Camera output target, set by doTakePhotoAction and kept across recreation by
     * onSaveInstanceState.
     */
    File photoFile = null;
    Uri photoURI, albumURI;

    //카메라 촬영 intent
    public void doTakePhotoAction() {

        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        // The following extras each ask for the front camera under a different key, for camera
        // apps that look for that key.
        intent.putExtra("android.intent.extras.CAMERA_FACING", Camera. CameraInfo.CAMERA_FACING_FRONT);
        intent.putExtra("com.google.assistant.extra.USE_FRONT_CAMERA", true);
        intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1);
        intent.putExtra("camerafacing", "front");
        intent.putExtra("default_camera", "1");
        intent.putExtra("default_mode", "com.huawei.camera2.mode.photo.PhotoMode");
        // The file is created only when some app can handle the capture; otherwise nothing happens
        // and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            photoFile = createImageFIle();
            // The FileProvider authority is the package name, so the manifest's provider must be
            // declared with that same authority.
            photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            intent.putExtra("return-data", true);
            // The grant flags let the camera app write the full-size image to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // onActivityResult matches request code 102 as a camera result.
            startActivityForResult(intent, 102);
        }
    }

    //이미지 파일 생성
    private File createImageFIle() {
        // Creates an empty .jpg in the bling_crop photo cache directory, named from a
        // yyyyMMdd_HHmmss timestamp plus the random suffix createTempFile adds, so two captures in
        // the same second still get distinct files; returns null when no directory is obtained.
        File imageFile = null;
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = timeStamp + "_";
        File storageDir = null;

        try {
            storageDir = GlobalLib.getPhotoCacheDir(this, "bling_crop");

            if (storageDir != null) {
                imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
                currentPhothoPath = storageDir.getAbsolutePath();
            } else {
                Log.d("디버그", "실패??");
            }

        } catch (IOException e) {
            e.printStackTrace();
            // on failure the cache directory itself is returned
            imageFile = storageDir;
        }

        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored, so any earlier identityBitmap and preview stay
        // in place.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 102: // Camera Picture

                    // The image is read from photoFile, the EXTRA_OUTPUT target, rather than from
                    // the result intent. photoFile is kept in the instance state, so it is still set
                    // when the system recreated this screen while the camera app was in front.
                    Uri uri = Uri.fromFile(photoFile);

                    Bitmap img = null;
                    try {
                        // A decode failure shows the missing-photo message and leaves
                        // identityBitmap unchanged.
                        img = ImageDecoder.decodeBitmap(ImageDecoder.createSource(getContentResolver(), uri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        lib.Toast(getString(R.string.empty_pictures));
                        break;
                    }
                    ExifInterface ei = null;
                    try {
                        // Reads the EXIF data straight from the file path, since the URI was built
                        // from a File.
                        ei = new ExifInterface(uri.getPath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    // The EXIF orientation is passed to SelfieActivity.rotateBitmap, and its
                    // result becomes both the preview and the bitmap that submitClick uploads.
                    identityBitmap = SelfieActivity.rotateBitmap(img, orientation);


                    binding.ivPhoto.setImageBitmap(identityBitmap);
                    break;

                case 103: // Album Picture
                    data.getData();
                    break;
            }


        }

        super.onActivityResult(requestCode, resultCode, data);


    }


}
