package com.renvevik.gcm.vp.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.renvevik.gcm.util.PermissionUtils;
import com.renvevik.gcm.vp.base.BaseActivity;

/**
 * 디바이스의 연락처 앱을 사용하여 연락처 정보를 가져오기 위한 Activity.
 */

public class ContactActivity extends BaseActivity {

    /**
     * Contact permissions decide whether the picker opens now or after the permission screen,
     * whose outcome returns through onActivityResult as request code 3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(!PermissionUtils.hasPermissions(this, PermissionUtils.CONTACT_PERMISSIONS)){
            PermissionUtils.requestPermissions(this, 3, 4, PermissionUtils.CONTACT_PERMISSIONS);
        }else{
            // Fire an intent to start the contact picker.
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 1 is the contact picker. The picked data is forwarded only when non-null,
            // and the activity finishes either way.
            case 1:
                // Check which request we're responding to
                if(data != null) {
                    setResult(RESULT_OK, data);
                }

                // Let's finish our activity even if we fail to read the number of the selected contact.
                finish();
                break;
            case 3:
                // Result of the permission request screen
                switch (resultCode){
                    case RESULT_CANCELED:
                        finish();
                        break;
                    case 1001:
                        // Fire an intent to start the contact picker.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 1);
                        break;
                    case 1002:
                        finish();
                        break;
                }
                // Runs for every result of request 3, including result codes not listed above.
                PermissionUtils.reset(this);
                break;
        }
    }
}
