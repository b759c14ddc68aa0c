/*
 * Checks that the permission guide shows its title with no close button, ignores the back key, and
 * finishes with RESULT_OK only when its confirm button is pressed.
 */
package com.renvevik.gcm.vp.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renvevik.gcm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Started as PermissionUtils.showPermissionGuide starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionTutorialActivityTest {

    @Test
    public void guideCanOnlyBeLeftByConfirming() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionTutorialActivity.class);
        PermissionTutorialActivity activity = Robolectric.buildActivity(PermissionTutorialActivity.class, intent).setup().get();

        TextView title = activity.findViewById(R.id.header_title_text);
        assertEquals(activity.getString(R.string.permission_tutorial_title), title.getText().toString());
        // With the close button gone, confirming is the only way out of the guide.
        assertEquals(View.GONE, activity.findViewById(R.id.header_close_btn).getVisibility());

        activity.onBackPressed();
        // The back key does not finish the guide.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
