/*
 * Captures a selfie automatically once the front camera preview has shown exactly one face for a
 * run of frames. Each preview frame goes from the frame processor to detectFaces. detectFaces
 * switches between searching and locked states through the shared isFaceDetect flag and counts
 * consecutive single-face frames in count. Once it is locked, each frame is masked with the
 * circle_rect drawable before detection. When the count reaches its limit the camera takes a
 * picture, and onPictureTaken sets isProcessing to stop further detection, shows a blurred
 * mirrored preview, shrinks and compresses the photo, and hands the JPEG bytes to CheckSelfie
 * three seconds later.
 */
package com.brilaria.bitoz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.Image;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.brilaria.bitoz.databinding.ActivitySelfieBinding;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

public class SelfieActivity extends AppCompatActivity {
    String accessToken;

    CameraView cameraView;
    TextView textView;
    GlobalLib lib;
    ActivitySelfieBinding binding;

    Loading_Dialog loading_dialog;
    Activity activity;

    /**
     * Set once a picture has been taken and never cleared afterwards, so from then on every frame
     * is dropped before any decoding.
     */
    boolean isProcessing;
    /**
     * True while a single face is locked; it switches the frame path to masked detection and the
     * detector callback to counting.
     */
    boolean isFaceDetect;
    Bitmap source;
    String lang;

    FaceDetector detector;
    /**
     * Consecutive locked frames with exactly one face; reset to zero on any other face count and
     * after triggering a capture.
     */
    int count=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivitySelfieBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        lib=new GlobalLib(this);
        loading_dialog=Loading_Dialog.Create(this);

        Intent intent=getIntent();
        accessToken=intent.getStringExtra("token");
        lang=intent.getStringExtra("lang");
        cameraView=binding.cameraView;
        textView=binding.tvStatus;

        // Contours stay off: with them on, the detector returns only the most prominent face, and
        // detectFaces reads how many faces were found.
        FaceDetectorOptions realTimeOpts = new FaceDetectorOptions.Builder()
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .build();

        detector = FaceDetection.getClient(realTimeOpts);

        isProcessing=false;
        isFaceDetect=false;
        binding.ivClose.setOnClickListener(new onSingleClickListener() {
            @Override
            public void onSingleClick(View v) throws JSONException {
                finish();
            }
        });

        cameraView.setLifecycleOwner(this);
        cameraView.addFrameProcessor(new FrameProcessor() {
            @Override
            public void process(@NonNull Frame frame) {
                Size size = frame.getSize();
                int format = frame.getFormat();
                int viewRotation = frame.getRotationToView();
                // Only byte-array frames go through detection; the frame supplies its own pixel
                // format, size and the rotation needed to match the view, which ML Kit uses to
                // orient faces.
                if (frame.getDataClass() == byte[].class) {
                    // Checked before any copying, so frames arriving after the capture cost
                    // nothing.
                    if (isProcessing) return;
                    byte[] data = frame.getData();
                    InputImage image;
                    // While locked, the frame is re-encoded as a bitmap so the circle_rect mask
                    // can be painted over it; while searching, the raw buffer goes to ML Kit
                    // directly.
                    if(isFaceDetect) {
                        ByteArrayOutputStream outstr = new ByteArrayOutputStream();
                        Rect rect = new Rect(0, 0, frame.getSize().getWidth(), frame.getSize().getHeight());
                        // The buffer is read as NV21, compressed to JPEG at quality 90 and decoded
                        // back into the bitmap kept in source.
                        YuvImage yuvImage = new YuvImage(frame.getData(), ImageFormat.NV21, frame.getSize().getWidth(), frame.getSize().getHeight(), null);
                        yuvImage.compressToJpeg(rect, 90, outstr);
                        source = BitmapFactory.decodeByteArray(outstr.toByteArray(), 0, outstr.size());
                         // The mask is rasterised at 1024 by 1024 and later stretched to the frame
                         // size, so for a 640 by 480 frame it is squeezed into that 4:3 shape.
                         Bitmap mask = getBitmapFromVectorDrawable(getApplicationContext(), R.drawable.circle_rect);

                        // getMaskedBitmap may recycle source and return a copy, so only result may be
                        // used after this call.
                        Bitmap result = getMaskedBitmap(getResources(), source, mask);
                        try {
                         image = InputImage.fromBitmap(result, viewRotation);
                        }catch (Exception err){
                            image=null;
                        }
                    }else {
                        image=InputImage.fromByteArray(data,size.getWidth(),size.getHeight(),viewRotation,format);
                    }
                    detectFaces(image);

                } else if (frame.getDataClass() == Image.class) {
                    Image data = frame.getData();
                }
            }
        });

        cameraView.addCameraListener(new CameraListener() {
            @Override
            public void onPictureTaken(@NonNull PictureResult result) {
                super.onPictureTaken(result);
                // Setting this first stops the frame processor from starting new detections while
                // the photo is converted.
                isProcessing=true;
                binding.tvStatus.setText(getString(R.string.selfie_text_3));
                result.toBitmap(bitmap -> {
                    Matrix m = new Matrix();
                    // A scale of -1 on x mirrors the picture left to right; the mirrored, blurred
                    // copy is only shown in ivProc, while the bytes sent on are built from the
                    // unmirrored bitmap.
                    m.setScale(-1, 1);
                    Bitmap flipped=Bitmap.createBitmap(bitmap,0,0, bitmap.getWidth(), bitmap.getHeight(), m, false);
                    Bitmap blurbitmap=BlurBuilder.blur(getApplicationContext(),flipped);

                    binding.ivProc.setVisibility(View.VISIBLE);
                    binding.ivProc.setImageBitmap(blurbitmap);

                    ByteArrayOutputStream    baos = new ByteArrayOutputStream();
                    // k scales the width to exactly 1024 and the height by the same factor: a 3000
                    // by 4000 photo gives k of about 0.3413 and, after the int cast, a 1024 by
                    // 1365 result.
                    float k = 1024.f / bitmap.getWidth();
                    Bitmap resize = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * k), (int)(bitmap.getHeight() * k),true);
                    // ORIENTATION_NORMAL falls into the default branch of rotateBitmap, so resize
                    // comes back unchanged.
                    Bitmap rotation = rotateBitmap(resize, ExifInterface.ORIENTATION_NORMAL);
                    rotation.compress(Bitmap.CompressFormat.JPEG, 70, baos);

                    // The hand-off waits 3000 ms, leaving the blurred preview and status text on
                    // screen; baos is already filled because compress ran synchronously above.
                    new Handler().postDelayed(() -> {
                        byte[] res = baos.toByteArray();
                        Intent intent=new Intent(getApplicationContext(), CheckSelfie.class);
                        intent.putExtra("token",accessToken);
                        intent.putExtra("lang",lang);
                        // The JPEG travels as a byte array extra, and its size is held down by the
                        // 1024 px width and quality 70.
                        intent.putExtra("image",res);
                        startActivity(intent);
                        finish();
                    }, 3000);
                });
            }
        });
    }


    /**
     * Encodes the bitmap at JPEG quality 100 into memory and returns the bytes, leaving the bitmap
     * itself as it was.
     */
    public byte[] bitmapToByteArray( Bitmap bitmap ) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream() ;
        bitmap.compress( Bitmap.CompressFormat.JPEG, 100, stream) ;
        return stream.toByteArray() ;
    }

    /**
     * Draws mask over source with DST_OUT, which clears destination pixels wherever the mask is
     * opaque and keeps them where it is transparent, so only the unmasked area reaches the
     * detector. An immutable source is copied to a mutable ARGB_8888 bitmap and then recycled,
     * because a Canvas can only draw into a mutable bitmap. The mask is recycled as well, so each
     * call needs a freshly made mask.
     */
    public static Bitmap getMaskedBitmap(Resources res, Bitmap source, Bitmap mask) {
        Bitmap backgroundMutable = source;
        if(!backgroundMutable.isMutable()) {
            backgroundMutable = source.copy(Bitmap.Config.ARGB_8888, true);
            source.recycle();
        }

        // The cleared pixels stay transparent only if the bitmap is flagged as having alpha.
        backgroundMutable.setHasAlpha(true);

        Canvas canvas = new Canvas(backgroundMutable);
        Paint paint = new Paint();
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        paint.setXfermode(xfermode);
        // Stretching the mask to the canvas size lines it up with the frame at offset 0,0,
        // whatever either bitmap's aspect ratio.
        Bitmap scaledMask = Bitmap.createScaledBitmap(mask,canvas.getWidth(),canvas.getHeight(),true);

        canvas.drawBitmap(scaledMask, 0, 0, paint);

        mask.recycle();

        return backgroundMutable;
    }

    /**
     * Renders the drawable into a new 1024 by 1024 ARGB_8888 bitmap with its bounds set to the
     * whole canvas, so the result is square whatever the drawable's own size; getMaskedBitmap
     * later recycles each one.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        Bitmap bitmap = Bitmap.createBitmap(1024, 1024, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Builds a Matrix for the given ExifInterface orientation and returns a new transformed
     * bitmap, recycling the original. Values with no case, including ORIENTATION_NORMAL, return
     * the original unchanged and unrecycled. If allocation runs out of memory, the original is
     * kept and null is returned.
     */
    public static Bitmap rotateBitmap(Bitmap original, int rotation) {
        Matrix matrix = new Matrix();
        switch (rotation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            // Vertical flip is built as a 180 degree turn followed by a horizontal mirror;
            // transpose and transverse likewise pair a quarter turn with a mirror.
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setRotate(180);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return original;
        }
        try {
            Bitmap newBitmap = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
            original.recycle();
            return newBitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.open();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraView.destroy();
    }


    /**
     * Runs ML Kit asynchronously and updates the UI from the success callback. When searching,
     * exactly one face locks on and shows selfie_text_2 with the circle_rect frame, and any other
     * count shows selfie_text_1 with the plain frame. When locked, each single-face result adds
     * one to count, and the 15th in a row resets it and calls takePicture; any other count unlocks
     * and resets. Example: face counts 1,1,1,0 lock, count to 2, then return to searching.
     */
    protected void detectFaces(InputImage image){
        detector.process(image).addOnSuccessListener(faces -> {
            if(!isFaceDetect) {
                if (faces.size() == 1) {
                    isFaceDetect=true;
                    textView.setText(getText(R.string.selfie_text_2));
                    binding.ivFrame.setImageDrawable(getDrawable(R.drawable.circle_rect));
                } else {
                    textView.setText(getText(R.string.selfie_text_1));
                    binding.ivFrame.setImageDrawable(getDrawable(R.drawable.frame));
                    isFaceDetect=false;
                }
            }else{
                if(faces.size()==1){
                    count++;
                    if(count>=15){
                        count=0;
                        textView.setText(getText(R.string.selfie_text_3));
                        cameraView.takePicture();
                    }else{
                        textView.setText(getText(R.string.selfie_text_2));
                    }
                }else{
                    count=0;
                    textView.setText(getText(R.string.selfie_text_1));
                    isFaceDetect=false;
                }
            }
        }).addOnFailureListener(e -> {

        });
    }

    }
