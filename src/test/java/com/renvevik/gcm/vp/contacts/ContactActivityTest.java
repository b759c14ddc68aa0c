/*
 * Tests ContactActivity's two-step flow. The activity first starts PermissionActivity for a
 * result. A granted result makes it open the system contact picker, and it then returns the picked
 * contact as its own result; a denied result makes it finish cancelled. Results are delivered by
 * hand through ShadowActivity.receiveResult, and PermissionUtils is reset before each test.
 */
package com.renvevik.gcm.vp.contacts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.vp.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    @Before
    public void noRequestRunning() {
        PermissionUtils.reset(null);
    }

    private static void assertPicker(Intent intent) {
        assertEquals(Intent.ACTION_PICK, intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, intent.getData());
    }

    @Test
    public void asksForContactsThenReturnsThePickedContact() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Pins the exact target class, request code, mode extra and permission array that
        // ContactActivity uses to ask for contact access.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(3, request.requestCode);
        assertEquals(4, request.intent.getIntExtra("permission_mode", -1));
        assertArrayEquals(PermissionUtils.CONTACT_PERMISSIONS, request.intent.getStringArrayExtra("permissions"));

        // READ_CONTACTS is granted on the application before result 1001 is delivered. After that
        // result, the activity goes on to start the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadow.receiveResult(request.intent, 1001, null);

        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertPicker(picker.intent);
        // assertSame checks that the activity passes back the picker's own Intent object as its
        // result.
        Intent picked = new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7"));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, picked);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertSame(picked, shadow.getResultIntent());
    }

    @Test
    public void deniedPermissionFinishesWithoutContact() {
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Result 1002 arrives without any permission granted, so the activity must finish with
        // RESULT_CANCELED instead of opening the picker.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 1002, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }
}
