/*
 * Runs one runtime permission request on behalf of another screen and reports only pass or fail.
 * After recreation the mode and permission list come from the saved state, otherwise from the
 * launching intent, and both go to PermissionUtils.startPermissionFlow. onRequestPermissionsResult
 * finishes with pass when every grant succeeded; otherwise it shows a dialog naming the denied
 * groups. From the dialog the user can retry the flow, open this app's settings page (rechecked in
 * onActivityResult on return) or give up. Each exit shown here goes through finishWithResult,
 * which sets 1001 for pass or 1002 for fail, the codes the camera activities test.
 */
package com.renvevik.gcm.vp.permission;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.dialog.DialogManager;
import com.renvevik.gcm.databinding.BuiltinRuntimePermissionAlertDialogBinding;
import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.vp.base.BaseActivity;

public class PermissionActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    // Data
    private String[] permissions;
    private DialogManager dialog = null;

    /**
     * Chooses whether finishWithResult acts; a mode other than 1 to 5 or MODE_SEVERAL makes
     * finishWithResult set nothing and leave the activity open.
     */
    private int permissionMode = 0;

    /**
     * Override
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dialog = new DialogManager(new ContextThemeWrapper(getBaseContext(), R.style.AppTheme));

        // Saved state wins over the intent, so a recreated activity keeps the values it started
        // with; either way the flow is started again in onCreate.
        if (savedInstanceState != null) {
            permissionMode = savedInstanceState.getInt("permission_mode", 0);
            permissions = savedInstanceState.getStringArray("permissions");
        } else {
            permissionMode = getIntent().getIntExtra(PermissionUtils.EXTRA_MODE, 0);
            permissions = getIntent().getStringArrayExtra(PermissionUtils.EXTRA_PERMISSIONS);
        }

        //권한요청 수행
        PermissionUtils.startPermissionFlow(this, permissionMode, permissions);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //save
        outState.putInt("permission_mode", permissionMode);
        // These keys must match the ones onCreate reads back.
        outState.putStringArray("permissions", permissions);

        super.onSaveInstanceState(outState);
    }

    /**
     * The lifecycle overrides from here through onStop only call super.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Activity Communication
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 here is the settings screen opened by dialogListener. Its result code is
        // ignored and the permissions are checked afresh, so granting them in settings yields 1001
        // and leaving them off yields 1002.
        if (requestCode == 1) { // 필수 권한 요청 재요청
            if (!PermissionUtils.hasPermissions(this, permissions)) {
                finishWithResult(false);
            } else {
                finishWithResult(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as refusal and finishes with 1002 rather than only closing.
        finishWithResult(false);
    }

    /**
     * ActivityCompat.OnRequestPermissionsResultCallback implement
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionsRequested, int[] grantResults) {

        // Empty or mismatched arrays return without a result, dialog or finish, so the activity
        // stays open.
        if (grantResults.length < 1) {
            return;
        }

        if (permissionsRequested.length != grantResults.length) {
            return;
        }

        // These case labels are request codes, while finishWithResult switches on permissionMode.
        // MODE_SEVERAL has to be a constant distinct from 1 to 5 for the switch to compile. The
        // single-group codes pass null, so showPermissionDialog picks its row from the code alone.
        switch (requestCode) {
            case 5: // camera
                if (PermissionUtils.allGranted(grantResults)) {
                    finishWithResult(true);
                } else {
                    showPermissionDialog(requestCode, null);
                }
                break;
            case 1: // storage
                if (PermissionUtils.allGranted(grantResults)) {
                    finishWithResult(true);
                } else {
                    showPermissionDialog(requestCode, null);
                }
                break;
            case 2: // location
                if (PermissionUtils.allGranted(grantResults)) {
                    finishWithResult(true);
                } else {
                    showPermissionDialog(requestCode, null);
                }
                break;
            case 3: // phone
                if (PermissionUtils.allGranted(grantResults)) {
                    finishWithResult(true);
                } else {
                    showPermissionDialog(requestCode, null);
                }
                break;
            case 4: // contacts
                if (PermissionUtils.allGranted(grantResults)) {
                    finishWithResult(true);
                } else {
                    showPermissionDialog(requestCode, null);
                }
                break;

            case PermissionUtils.MODE_SEVERAL: { // several permissions at once
                if (PermissionUtils.allGranted(grantResults)) {
                    finishWithResult(true);
                } else {
                    // Only this branch hands over the denied names; for example, denied CAMERA and
                    // READ_CONTACTS turn on the camera and contacts rows.
                    showPermissionDialog(requestCode, PermissionUtils.getDeniedPermissions(permissionsRequested, grantResults));
                }
            }
            break;
        }
    }

    /**
     * Logic & UI Event
     */
    private void finishWithResult(boolean isPass) {
        // Both outcomes finish, and overridePendingTransition(0, 0) after finish removes the exit
        // animation.
        switch (permissionMode) {
            case 5:
            case 1:
            case 2:
            case 3:
            case 4:
            case PermissionUtils.MODE_SEVERAL: {
                if (isPass) {
                    setResult(1001);
                    finish();
                    overridePendingTransition(0, 0);
                } else {
                    setResult(1002);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
            break;
        }
    }

    /**
     * Opening settings uses request code 1, which onActivityResult rechecks. Cancel and dismiss
     * both finish as denied, and retry asks again.
     */
    protected DialogManager.PermissionDialogListener dialogListener = new DialogManager.PermissionDialogListener() {
        @Override
        public void onOpenSettings() {
            // The "package:" URI with this app's package name opens its app details page, where
            // permissions can be changed.
            Intent intentPermission = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intentPermission, 1);
        }

        @Override
        public void onCancel() {
            finishWithResult(false);
        }

        @Override
        public void onDismiss() {

            finishWithResult(false);
        }

        @Override
        public void onRetry() {
            // Restarts with the stored mode and full list, not only the names that were denied.
            PermissionUtils.startPermissionFlow(PermissionActivity.this, permissionMode, permissions);
        }
    };

    public void showPermissionDialog(int mode, String[] permissions) {
        // Without a dialog manager, nothing is shown and no result is set.
        if (dialogManager == null) {
            return;
        }

        // The dialog view is inflated fresh on each call with no parent. The setVisibility calls
        // below only show rows and never hide them, so rows start in whatever state the layout
        // gives them.
        BuiltinRuntimePermissionAlertDialogBinding permissionBinding = DataBindingUtil.inflate(LayoutInflater.from(PermissionActivity.this), R.layout.builtin_runtime_permission_alert_dialog, null, false);
        View dialogView = permissionBinding.getRoot();

        LinearLayout item_storage = dialogView.findViewById(R.id.permission_popup_item_storage);
        LinearLayout item_location = dialogView.findViewById(R.id.permission_popup_item_location);
        LinearLayout item_phone = dialogView.findViewById(R.id.permission_popup_item_phone);
        LinearLayout item_contacts = dialogView.findViewById(R.id.permission_popup_item_contacts);
        LinearLayout item_camera = dialogView.findViewById(R.id.permission_popup_item_camera);

        switch (mode) {
            case 5: {
                item_camera.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                item_storage.setVisibility(View.VISIBLE);
                break;
            }
            case 2: {
                item_location.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                item_phone.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                item_contacts.setVisibility(View.VISIBLE);
                break;
            }

            case PermissionUtils.MODE_SEVERAL: {

                // Here permissions is the parameter holding the denied names, not the field. Names
                // outside these groups show no row, both storage names share one row, and so do
                // both location names.
                for (String permission : permissions) {
                    if ("android.permission.READ_EXTERNAL_STORAGE".equals(permission) || "android.permission.WRITE_EXTERNAL_STORAGE".equals(permission)) {
                        item_storage.setVisibility(View.VISIBLE);
                    } else if ("android.permission.ACCESS_FINE_LOCATION".equals(permission) || "android.permission.ACCESS_COARSE_LOCATION".equals(permission)) {
                        item_location.setVisibility(View.VISIBLE);
                    } else if ("android.permission.CALL_PHONE".equals(permission)) {
                        item_phone.setVisibility(View.VISIBLE);
                    } else if ("android.permission.READ_CONTACTS".equals(permission)) {
                        item_contacts.setVisibility(View.VISIBLE);
                    } else if ("android.permission.CAMERA".equals(permission)) {
                        item_camera.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        }

        // The listener handles the user's choice, so the result is set later by its callbacks, not
        // here.
        dialogManager.show(dialogView, dialogListener);

    }

}
