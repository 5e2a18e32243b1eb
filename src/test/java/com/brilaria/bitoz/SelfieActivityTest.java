package com.brilaria.bitoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.google.mlkit.vision.common.InputImage;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The selfie and its check, against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class SelfieActivityTest {
    @Rule
    public final Phone phone = new Phone();

    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("token", "user").putExtra("lang", "en");
    }

    static byte[] jpeg(Bitmap picture) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    static Bitmap picture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        return picture;
    }

    /** Hands a taken picture to the camera's listeners, as CameraView does. */
    @SuppressWarnings("unchecked")
    static void pictureTaken(CameraView camera, byte[] jpeg, int width, int height) throws Exception {
        Constructor<PictureResult.Stub> stub = PictureResult.Stub.class.getDeclaredConstructor();
        stub.setAccessible(true);
        PictureResult.Stub picture = stub.newInstance();
        picture.data = jpeg;
        picture.format = PictureFormat.JPEG;
        picture.size = new com.otaliastudios.cameraview.size.Size(width, height);
        Constructor<PictureResult> result = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        result.setAccessible(true);
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (CameraListener listener : (List<CameraListener>) listeners.get(camera))
            listener.onPictureTaken(result.newInstance(picture));
    }

    @Test
    public void facesFrameTheSelfieAndTheFifteenthInARowTakesIt() {
        SelfieActivity screen = Robolectric.buildActivity(SelfieActivity.class, intent(SelfieActivity.class)).setup().get();
        InputImage frame = InputImage.fromBitmap(picture(8, 8), 0);
        screen.detectFaces(frame);
        Phone.wait(Duration.ZERO);
        assertTrue(screen.isFaceDetect);
        assertEquals(screen.getString(R.string.selfie_text_2), screen.binding.tvStatus.getText().toString());
        for (int i = 1; i < 15; i++)
            screen.detectFaces(frame);
        Phone.wait(Duration.ZERO);
        assertEquals(14, screen.count);
        screen.detectFaces(frame);
        Phone.wait(Duration.ZERO);
        assertEquals(0, screen.count);

        screen.detectFaces(frame);
        screen.detectFaces(null);
        Phone.wait(Duration.ZERO);
        assertFalse(screen.isFaceDetect);
        assertEquals(0, screen.count);
        assertEquals(screen.getString(R.string.selfie_text_1), screen.binding.tvStatus.getText().toString());
    }

    @Test
    public void aTakenPictureIsShownBlurredThenCheckSelfieOpensWithIt() throws Exception {
        SelfieActivity screen = Robolectric.buildActivity(SelfieActivity.class, intent(SelfieActivity.class)).setup().get();
        pictureTaken(screen.cameraView, jpeg(picture(300, 400)), 300, 400);
        Phone.waitFor(() -> screen.binding.ivProc.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.binding.ivProc.getVisibility());
        Phone.wait(Duration.ofMillis(3000));
        Intent check = shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckSelfie.class.getName(), check.getComponent().getClassName());
        assertEquals("user", check.getStringExtra("token"));
        byte[] image = check.getByteArrayExtra("image");
        assertEquals(1024, android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length).getWidth());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkSelfieUploadsTheSelfieToTheRecord() throws Exception {
        Map<String, Object> record = new HashMap<>();
        record.put("fd_status", "inactive");
        phone.server.records.put("user", record);
        CheckSelfie screen = Robolectric.buildActivity(CheckSelfie.class,
                intent(CheckSelfie.class).putExtra("image", jpeg(picture(30, 40)))).setup().get();
        screen.binding.layoutBtnUpload.performClick();
        Phone.waitFor(() -> screen.binding.layoutUpload.getVisibility() == View.VISIBLE);
        assertEquals("progress", record.get("fd_selfie_status"));
        assertNotNull(phone.server.files.get((String) record.get("fd_selfie")));
        Phone.wait(Duration.ofMillis(1500));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void retakeReopensTheSelfieStep() {
        CheckSelfie screen = Robolectric.buildActivity(CheckSelfie.class,
                intent(CheckSelfie.class).putExtra("image", jpeg(picture(30, 40)))).setup().get();
        screen.binding.layoutBtnRetake.performClick();
        Intent selfie = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelfieActivity.class.getName(), selfie.getComponent().getClassName());
        assertEquals("en", selfie.getStringExtra("lang"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rotateBitmapTurnsCodes2To8AndLeavesOthers() {
        Bitmap original = picture(4, 2);
        assertSame(original, SelfieActivity.rotateBitmap(original, 1));
        Bitmap turned = SelfieActivity.rotateBitmap(original, 6);
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        assertTrue(original.isRecycled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void getMaskedBitmapClearsWhatTheMaskCovers() {
        Bitmap mask = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        mask.setPixel(0, 0, Color.BLACK);
        Bitmap masked = SelfieActivity.getMaskedBitmap(RuntimeEnvironment.getApplication().getResources(), picture(4, 4), mask);
        assertEquals(0, Color.alpha(masked.getPixel(0, 2)));
        assertEquals(Color.RED, masked.getPixel(3, 2));
        assertTrue(mask.isRecycled());
    }
}
