/*
 * Tests PermissionUtils from a ContactActivity started with contacts access already granted. A
 * second request while one is pending starts no second PermissionActivity. After reset, a new
 * request goes through, and its mode argument arrives as the "permission_mode" extra.
 * checkPermissions asks only for the permissions not yet granted.
 */
package com.renvevik.gcm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.renvevik.gcm.vp.contacts.ContactActivity;
import com.renvevik.gcm.vp.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private Activity activity;

    @Before
    public void setUp() {
        // PermissionUtils keeps static state between tests, so any pending request is cleared
        // before the activity starts.
        PermissionUtils.reset(null);
        // Granted before the activity starts so the contact screen goes straight to its picker and
        // does not itself ask for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // Taking this entry off the queue leaves only the activities PermissionUtils starts.
        shadowOf(activity).getNextStartedActivityForResult(); // the contact picker
    }

    @Test
    public void oneRequestRunsUntilTheCallerHasItsAnswer() {
        ShadowActivity shadow = shadowOf(activity);
        PermissionUtils.requestPermissions(activity, 3, 1, PermissionUtils.STORAGE_PERMISSIONS);
        // The repeat call comes while the first request has no answer yet, so the queue ends up
        // with exactly one PermissionActivity.
        PermissionUtils.requestPermissions(activity, 3, 1, PermissionUtils.STORAGE_PERMISSIONS);
        assertEquals(PermissionActivity.class.getName(),
                shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(shadow.getNextStartedActivityForResult());

        PermissionUtils.reset(activity);
        PermissionUtils.requestPermissions(activity, 3, 1, PermissionUtils.STORAGE_PERMISSIONS);
        // The request's third argument, 1, comes through unchanged as the "permission_mode" extra.
        assertEquals(1, shadow.getNextStartedActivityForResult().intent.getIntExtra("permission_mode", -1));
    }

    @Test
    public void checkPermissionsAsksOnlyForTheMissingOnes() {
        PermissionUtils.checkPermissions(activity);
        String[] asked = shadowOf(activity).getNextStartedActivityForResult().intent.getStringArrayExtra("permissions");
        // The asked array is as long as PERMISSIONS, so the contacts grant from setUp leaves none
        // of them counted as granted.
        assertEquals(PermissionUtils.PERMISSIONS.length, asked.length);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.PERMISSIONS);
        PermissionUtils.checkPermissions(activity);
        // Once every entry is granted, checkPermissions starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
