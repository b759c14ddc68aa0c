package com.renvevik.gcm.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.renvevik.gcm.vp.permission.PermissionActivity;
import com.renvevik.gcm.vp.permission.PermissionTutorialActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. A request is made by PermissionActivity (extras "permission_mode" and
 * "permissions"), which returns 1001 when granted and 1002 when denied. Of the requests made
 * with requestPermissions only one runs at a time; the caller calls reset() when it has its
 * answer.
 */
public class PermissionUtils {
    public static final String EXTRA_MODE = "permission_mode";
    public static final String EXTRA_PERMISSIONS = "permissions";

    /** The mode of a request for several groups. */
    public static final int MODE_SEVERAL = 0;

    /** The request code of the permission guide. */
    public static final int REQUEST_GUIDE = 4;

    private static final String KEY_SETUP_DONE = "permission_setup_done";

    /** What the app asks for at its first start. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE
    };
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS};
    /** The passport scanner's camera. */
    public static final String[] requiredPermissions = {Manifest.permission.CAMERA};

    private static boolean requesting = false;

    private PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (permissions == null) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static String[] getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        }
        return denied.toArray(new String[0]);
    }

    private static String[] missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }

    private static Intent requestIntent(Context context, int mode, String[] permissions) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        return intent;
    }

    /**
     * Starts PermissionActivity for the permissions, its answer coming back to onActivityResult
     * with the request code. Nothing starts while another request runs.
     */
    public static void requestPermissions(Activity activity, int requestCode, int mode, String[] permissions) {
        if (requesting) return;
        requesting = true;
        activity.startActivityForResult(requestIntent(activity, mode, permissions), requestCode);
    }

    /**
     * True when all the permissions are granted. Otherwise the fragment starts PermissionActivity
     * for those missing and false is returned.
     */
    public static boolean checkPermissions(Fragment fragment, int requestCode, int mode, String[] permissions) {
        Context context = fragment.getContext();
        String[] missing = missing(context, permissions);
        if (missing.length == 0) return true;
        fragment.startActivityForResult(requestIntent(context, mode, missing), requestCode);
        return false;
    }

    /** Asks the activity for those of the first-start permissions that are missing. */
    public static void checkPermissions(Activity activity) {
        String[] missing = missing(activity, PERMISSIONS);
        if (missing.length > 0) {
            activity.startActivityForResult(requestIntent(activity, MODE_SEVERAL, missing), 3);
        }
    }

    /** The system request itself, made by PermissionActivity: the request code is the mode. */
    public static void startPermissionFlow(Activity activity, int mode, String[] permissions) {
        if (permissions == null || permissions.length == 0) permissions = PERMISSIONS;
        ActivityCompat.requestPermissions(activity, permissions, mode);
    }

    /** The request is answered; a new one may start. */
    public static void reset(Activity activity) {
        requesting = false;
    }

    /** Opens the permission guide for the fragment (request code 4, RESULT_OK when read). */
    public static void showPermissionGuide(Context context, Fragment fragment) {
        fragment.startActivityForResult(new Intent(context, PermissionTutorialActivity.class), REQUEST_GUIDE);
    }

    public static boolean isSetupDone(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SETUP_DONE, false);
    }

    public static void setSetupDone(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_SETUP_DONE, true).apply();
    }
}
