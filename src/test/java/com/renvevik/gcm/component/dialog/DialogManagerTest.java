/*
 * Tests DialogManager and CustomDialog inside a ContactActivity. The checks cover which buttons a
 * dialog id brings, how clicks reach the listeners with that id, and how the single-choice list
 * reports picks. Listener calls are written as text into events and compared in order.
 */
package com.renvevik.gcm.component.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.component.dialog.listener.DialogButtonListener;
import com.renvevik.gcm.component.dialog.listener.DialogListener;
import com.renvevik.gcm.vp.contacts.ContactActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private Activity activity;
    private DialogManager manager;
    /**
     * Starts empty in each test, since JUnit builds a new instance per test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // READ_CONTACTS is granted before the host ContactActivity is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        manager = new DialogManager(activity);
    }

    private final DialogButtonListener buttons = new DialogButtonListener() {
        @Override
        public void onPositiveClick(int id) {
            events.add("positive " + id);
        }

        @Override
        public void onNegativeClick(int id) {
            events.add("negative " + id);
        }
    };

    /**
     * Idles the main looper first, so a dialog shown by a posted task is the latest.
     */
    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Idles after the click, so dismissal and any callbacks queued by it have run before
     * asserting.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void askingIdsHaveTwoButtonsAndReportTheChoiceWithTheId() {
        // Id 257 is shown with both buttons; the negative click reports 257 and closes the dialog.
        manager.showDialog(257, "update?", false, buttons);
        Dialog dialog = latest();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.negativeBtn).getVisibility());

        click(dialog, R.id.negativeBtn);
        assertEquals("[negative 257]", events.toString());
        assertFalse(manager.isShowing());
    }

    @Test
    public void informingIdsHaveOneButton() {
        // Id 512 hides the negative button, and its single button reports a positive click with
        // 512.
        manager.showDialog(512, "wrong date", null, false, buttons);
        Dialog dialog = latest();
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeBtn).getVisibility());

        click(dialog, R.id.singleBtn);
        assertEquals("[positive 512]", events.toString());
    }

    @Test
    public void styledTextsShowAndAButtonWithoutListenerOnlyCloses() {
        // Spanned text from Html.fromHtml is accepted; getText().toString() drops the markup and
        // leaves only the words.
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setTitle(Html.fromHtml("<b>notice</b>"))
                .setMessage(Html.fromHtml("<i>seat changed</i>"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
        assertEquals("notice", ((TextView) dialog.findViewById(R.id.titleTv)).getText().toString());
        assertEquals("seat changed", ((TextView) dialog.findViewById(R.id.messageTv)).getText().toString());

        // A button given a null listener still dismisses the dialog.
        click(dialog, R.id.singleBtn);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceReportsEachPickThenTheConfirm() {
        // Starts with index 0 checked. The listener gets the old and new index for each pick, then
        // the confirm.
        manager.showSingleChoiceDialog(1025, "language", new CharSequence[]{"a", "b", "c"}, 0, new DialogListener() {
            @Override
            public void onItemSelected(int currentlySelected, int selected) {
                events.add(currentlySelected + ">" + selected);
            }

            @Override
            public void onConfirm() {
                events.add("confirm");
            }
        });
        Dialog dialog = latest();
        ListView list = dialog.findViewById(R.id.radioButtonList);
        assertTrue(list.isItemChecked(0));

        // Clicking row 2 reports 0>2 but leaves the dialog open; only singleBtn confirms.
        shadowOf(list).performItemClick(2);
        assertTrue(manager.isShowing());
        click(dialog, R.id.singleBtn);
        assertEquals("[0>2, confirm]", events.toString());
    }
}
