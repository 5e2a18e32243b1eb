package com.brilaria.bitoz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The status screen, fetched from the stand-in exchange. */
@RunWith(RobolectricTestRunner.class)
public class VerifyIdentityActivityTest {
    @Rule
    public final Phone phone = new Phone();

    void record(String status, String selfie, String selfieStatus) {
        Map<String, Object> record = new HashMap<>();
        record.put("fd_status", status);
        record.put("fd_selfie", selfie);
        record.put("fd_selfie_status", selfieStatus);
        phone.server.records.put("user", record);
    }

    ActivityController<VerifyIdentityActivity> open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyIdentityActivity.class)
                .putExtra("token", "user").putExtra("lang", "en");
        ActivityController<VerifyIdentityActivity> screen = Robolectric.buildActivity(VerifyIdentityActivity.class, intent).setup();
        loaded(screen.get());
        return screen;
    }

    static void loaded(VerifyIdentityActivity screen) throws InterruptedException {
        Phone.waitFor(() -> !screen.loading_dialog.isShowing());
    }

    static void assertOpened(VerifyIdentityActivity screen, Class<?> next, String mode) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        assertEquals("user", intent.getStringExtra("token"));
        assertEquals("en", intent.getStringExtra("lang"));
        assertEquals(mode, intent.getStringExtra("mode"));
    }

    @Test
    public void noRecordShowsTheStartButtonThatOpensTheIdStep() throws Exception {
        VerifyIdentityActivity screen = open().get();
        assertEquals(View.VISIBLE, screen.binding.layoutNone.getVisibility());
        assertEquals(View.INVISIBLE, screen.binding.layoutStatusDeny.getVisibility());
        screen.binding.layoutButton.performClick();
        assertOpened(screen, IdentityActivity.class, "none");
    }

    @Test
    public void resumeFetchesTheStatusAgainAndShowsTheReview() throws Exception {
        ActivityController<VerifyIdentityActivity> controller = open();
        VerifyIdentityActivity screen = controller.get();
        record("inactive", "selfie.jpg", "progress");
        controller.pause().resume();
        loaded(screen);
        assertEquals(View.VISIBLE, screen.binding.layoutStatusDeny.getVisibility());
        assertEquals(screen.getString(R.string.verification_review), screen.binding.textView18.getText().toString());
        assertEquals(screen.getString(R.string.under_review), screen.binding.textView20.getText().toString());
        assertEquals(screen.getString(R.string.under_review), screen.binding.textView22.getText().toString());
        screen.binding.layoutIdentity2.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aDeniedIdOpensTheIdStepAlone() throws Exception {
        record("deny", "selfie.jpg", "active");
        VerifyIdentityActivity screen = open().get();
        assertEquals(screen.getString(R.string.verification_deny), screen.binding.textView18.getText().toString());
        assertEquals(screen.getString(R.string.identity_document_deny), screen.binding.textView20.getText().toString());
        assertEquals(screen.getString(R.string.completed), screen.binding.textView22.getText().toString());
        screen.binding.layoutIdentity2.performClick();
        assertOpened(screen, IdentityActivity.class, "only");
    }

    @Test
    public void aMissingSelfieOpensTheSelfieStep() throws Exception {
        record("active", null, "progress");
        VerifyIdentityActivity screen = open().get();
        assertEquals(screen.getString(R.string.completed), screen.binding.textView20.getText().toString());
        assertEquals(screen.getString(R.string.selfie_deny), screen.binding.textView22.getText().toString());
        screen.binding.layoutSelfie2.performClick();
        assertOpened(screen, SelfieActivity.class, null);
    }
}
