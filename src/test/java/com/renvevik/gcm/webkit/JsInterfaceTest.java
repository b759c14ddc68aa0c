package com.renvevik.gcm.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.renvevik.gcm.webkit.listener.JsListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A page's call on "BXJsInterface" arrives on the web view's bridge thread and must reach the
 * fragment's listener on the UI thread; once the fragment has left its activity it is dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class JsInterfaceTest {

    @Test
    public void pageCallReachesListenerOnUiThreadOnlyWhileAttached() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        Fragment fragment = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "web").commitNow();

        final List<String> calls = new ArrayList<>();
        final JsInterface bridge = new JsInterface(fragment);
        bridge.setJsListener(new JsListener() {
            @Override
            public void onTitleReceived(String title) {
                calls.add(title + (Looper.myLooper() == Looper.getMainLooper() ? "@ui" : "@bridge"));
            }
        });

        Thread page = new Thread(() -> bridge.setTitle("출석 체크"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[출석 체크@ui]", calls.toString());

        bridge.requestBack();  // a request the listener does not handle
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        bridge.setTitle("late");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());
        assertNull(fragment.getActivity());
    }
}
