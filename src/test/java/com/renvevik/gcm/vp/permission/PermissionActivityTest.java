/*
 * Checks how PermissionActivity answers the result of its permission request: 1001 when granted,
 * 1002 when the denial dialog is cancelled, and the settings round trip or a new request when the
 * dialog's other buttons are used. start builds the activity with mode 4 and the contacts
 * permission and asserts that the request went out with request code 4. deny feeds a denial and
 * checks that the dialog lists only the contacts row. Results are fed by calling
 * onRequestPermissionsResult directly, and real grants are set on the shadow application
 * beforehand.
 */
package com.renvevik.gcm.vp.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.renvevik.gcm.R;
import com.renvevik.gcm.util.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Started as PermissionUtils.requestPermissions starts it: mode 4 with the contacts permission.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private static final String[] CONTACTS = {Manifest.permission.READ_CONTACTS};

    private PermissionActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("permission_mode", 4)
                .putExtra("permissions", CONTACTS);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request code equals the mode passed in the intent.
        assertEquals(4, request.requestCode);
        return activity;
    }

    private Dialog deny(PermissionActivity activity) {
        // Request code 4 matches the mode, so the activity handles this result as its own.
        activity.onRequestPermissionsResult(4, CONTACTS, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Only the group of the denied permission gets a row; the camera row stays hidden.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.permission_popup_item_contacts).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.permission_popup_item_camera).getVisibility());
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedReturns1001() {
        PermissionActivity activity = start();
        // The grant is recorded on the application as well as reported in the result array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        activity.onRequestPermissionsResult(4, CONTACTS, new int[]{PackageManager.PERMISSION_GRANTED});

        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedShowsTheDialogAndCancelReturns1002() {
        PermissionActivity activity = start();
        Dialog dialog = deny(activity);

        click(dialog, R.id.permission_popup_cancel_btn);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals(1002, shadowOf(activity).getResultCode());
    }

    @Test
    public void openSettingsThenGrantedThereReturns1001() {
        PermissionActivity activity = start();
        // Opens the settings screen from the denial dialog.
        click(deny(activity), R.id.permission_popup_settings_btn);
        // The activity stays open and waits for the settings screen to return.
        assertFalse(activity.isFinishing());

        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The settings intent names this app's own package through a package: URI.
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CONTACTS);
        // Settings returns RESULT_CANCELED, yet the answer is 1001, because the grant made above
        // is what the activity finds on return.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(1001, shadowOf(activity).getResultCode());
    }

    @Test
    public void retryAsksAgain() {
        PermissionActivity activity = start();
        click(deny(activity), R.id.permission_popup_retry_btn);

        assertFalse(activity.isFinishing());
        // The retry sends a new request with the same code 4 and keeps the activity open.
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void severalDeniedShowOneRowPerGroup() {
        // Every permission in PermissionUtils.PERMISSIONS is requested under mode 0, which is also
        // the request code.
        String[] several = PermissionUtils.PERMISSIONS;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionActivity.class)
                .putExtra("permission_mode", 0)
                .putExtra("permissions", several);
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        int[] results = new int[several.length];
        results[0] = PackageManager.PERMISSION_DENIED; // storage
        for (int i = 1; i < results.length; i++) results[i] = PackageManager.PERMISSION_GRANTED;
        activity.onRequestPermissionsResult(0, several, results);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.permission_popup_item_storage).getVisibility());
        // Granted permissions get no row, so with only the first entry denied only its storage row
        // shows.
        assertEquals(View.GONE, dialog.findViewById(R.id.permission_popup_item_location).getVisibility());
    }
}
