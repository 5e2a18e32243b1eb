package com.brilaria.bitoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Map;

/** The ID document step, against the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IdentityActivityTest.StreamingContentResolver.class)
public class IdentityActivityTest {
    @Rule
    public final Phone phone = new Phone();

    /**
     * Robolectric's ImageDecoder decodes no file descriptor. Refusing one for a file makes
     * ImageDecoder read the file as a stream, as it does for images that have no descriptor.
     */
    @Implements(ContentResolver.class)
    public static class StreamingContentResolver extends ShadowContentResolver {
        @Implementation
        protected AssetFileDescriptor openAssetFileDescriptor(Uri uri, String mode) throws FileNotFoundException {
            throw new FileNotFoundException(uri.toString());
        }
    }

    ActivityController<IdentityActivity> open(String mode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityActivity.class)
                .putExtra("token", "user").putExtra("lang", "en").putExtra("mode", mode);
        return Robolectric.buildActivity(IdentityActivity.class, intent).setup();
    }

    /**
     * Fills the form, takes the photo through the camera app as a phone would, and submits. With
     * recreated, the system recreates the screen while the camera app is in front.
     */
    IdentityActivity submit(String mode, boolean recreated) throws Exception {
        ActivityController<IdentityActivity> controller = open(mode);
        IdentityActivity screen = controller.get();
        screen.binding.editFirstName.setText("Gildong");
        screen.binding.editLastName.setText("Hong");
        screen.binding.spNation.setSelection(0);
        screen.binding.spLicenseType.setSelection(1);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        screen.binding.tvUpload.performClick();
        Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(102, capture.requestCode);
        shadowOf(screen).clearNextStartedActivities();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (OutputStream out = new FileOutputStream(screen.photoFile)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (recreated)
            screen = controller.recreate().get();
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(40, screen.identityBitmap.getWidth());
        screen.binding.tvSubmit.performClick();
        Phone.waitFor(controller.get()::isFinishing);
        return screen;
    }

    @Test
    public void anEmptyFirstNameToastsAndSendsNothing() {
        IdentityActivity screen = open("none").get();
        screen.binding.tvSubmit.performClick();
        assertEquals(screen.getString(R.string.empty_first), ShadowToast.getTextOfLatestToast());
        assertTrue(phone.server.files.isEmpty());
    }

    @Test
    public void submitSendsThePhotoAndTheRecordThenOpensTheSelfieStep() throws Exception {
        IdentityActivity screen = submit("none", false);

        Map<String, Object> record = phone.server.records.get("user");
        assertEquals("inactive", record.get("fd_status"));
        assertEquals("82", record.get("fd_nation"));
        assertEquals("Passport", record.get("fd_type"));
        assertEquals("Gildong", record.get("fd_first_name"));
        assertTrue(phone.server.files.containsKey((String) record.get("fd_cover")));
        Intent selfie = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelfieActivity.class.getName(), selfie.getComponent().getClassName());
        assertEquals("user", selfie.getStringExtra("token"));
        assertEquals("en", selfie.getStringExtra("lang"));
    }

    @Test
    public void inModeOnlyTheStepJustFinishes() throws Exception {
        IdentityActivity screen = submit("only", false);
        assertEquals("inactive", phone.server.records.get("user").get("fd_status"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void thePhotoArrivesWhenTheScreenWasRecreatedDuringTheCapture() throws Exception {
        submit("only", true);
        assertTrue(phone.server.files.containsKey((String) phone.server.records.get("user").get("fd_cover")));
    }
}
