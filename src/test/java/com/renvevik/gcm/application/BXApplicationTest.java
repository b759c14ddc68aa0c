/*
 * Checks the application object the manifest installs: its singleton, config flags, server URL
 * resolution, refresh listeners and shared loading dialog.
 */
package com.renvevik.gcm.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.util.listener.RefreshListener;
import com.renvevik.gcm.vp.contacts.ContactActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BXApplicationTest {

    @Test
    public void appStartsWithBXApplicationAndItsConfig() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BXApplication);
        // getInstance returns the same object Robolectric created.
        assertSame(app, BXApplication.getInstance());
        // flags come from res/values/config.xml
        assertTrue(AppConfig.isTmsEnabled());
        assertTrue(AppConfig.isUrlBarHidden());
    }

    @Test
    public void serverUrlIsTheResourceUnlessTheSettingOverridesIt() {
        BXApplication app = BXApplication.getInstance();
        // Without a server_url setting the resource value is used. Once the setting is committed,
        // it wins on the next call, so the URL is not fixed at start-up.
        assertEquals("https://m.carrier.example", app.getServerUrl());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("server_url", "http://127.0.0.1:8080").commit();
        assertEquals("http://127.0.0.1:8080", app.getServerUrl());
    }

    @Test
    public void registeredListenersAreRefreshedUntilRemoved() {
        BXApplication app = BXApplication.getInstance();
        // A one-element array lets the anonymous listener count calls.
        final int[] calls = {0};
        RefreshListener listener = new RefreshListener() {
            @Override
            public void refresh() {
                calls[0]++;
            }
        };
        app.addListener(listener);
        // clearListeners calls refresh on each registered listener; after removeListener the count
        // stays at 1.
        app.clearListeners();
        assertEquals(1, calls[0]);
        app.removeListener(listener);
        app.clearListeners();
        assertEquals(1, calls[0]);
    }

    @Test
    public void loadingDialogShowsOnceAndHides() {
        // READ_CONTACTS is granted before ContactActivity is built; the activity only serves as
        // the host for the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity activity = Robolectric.buildActivity(ContactActivity.class).setup().get();
        BXApplication app = BXApplication.getInstance();

        app.showLoading(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        // A second showLoading while one dialog is up reuses the first dialog.
        app.showLoading(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, ShadowDialog.getLatestDialog());
        assertTrue(first.isShowing());

        // hideLoading takes no activity, so the application keeps the dialog itself.
        app.hideLoading();
        assertFalse(first.isShowing());
    }
}
