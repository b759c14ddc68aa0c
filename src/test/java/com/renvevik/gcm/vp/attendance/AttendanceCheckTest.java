package com.renvevik.gcm.vp.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.webkit.JsInterface;
import com.renvevik.stub.CarrierApi;
import com.renvevik.stub.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

/** Attendance stamps walked from the drawer's attendance_check menu against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceCheckTest {

    /**
     * The login web view's last loaded url must start with the server url followed by this path
     * and query.
     */
    private static final String LOGIN_PATH = "/mw/common/login?pageCheck=Attendance&launcher=bxmobileapp.android";

    private StandInServer stand;
    private CarrierApi api;
    private Context app;
    private BXMainActivity activity;

    @Before
    public void setUp() throws Exception {
        stand = StandInServer.start();
        api = CarrierApi.of(stand);
        // The server's date decides which month is listed and which date a new stamp gets.
        api.setToday(LocalDate.of(2026, 12, 18));
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("server_url", stand.url()).commit();
        activity = Robolectric.buildActivity(BXMainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        stand.stop();
    }

    private static void idle() {
        // Each idle moves the clock 100 ms so short delays run between polls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of idle plus a 10 ms sleep; the condition is checked before each round,
        // so a condition that is already true returns at once.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            idle();
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private void signIn(String memberId, boolean pushConsent) {
        // The cookie api.login hands back is stored for the server's url, so requests to it carry
        // that member's session.
        CookieManager.getInstance().setCookie(stand.url(), api.login(memberId));
        DeviceUtils.saveDeviceInfo(app, "android");
        // The saved consent is what the confirm button checks before stamping.
        DeviceUtils.setPushAgreed(app, pushConsent);
    }

    private void stamp(String memberId, String date, String type) {
        // Each stamp is a date and type pair added straight into the server's list for that
        // member.
        api.member(memberId).stamps.add(new String[] {date, type});
    }

    private boolean stamped(String memberId, String date) {
        // Server threads change this list while the test reads it, so the loop runs under the
        // list's own lock.
        synchronized (api.member(memberId).stamps) {
            for (String[] stamp : api.member(memberId).stamps) {
                if (stamp[0].equals(date)) return true;
            }
        }
        return false;
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /** Taps the drawer's attendance menu and waits for the month list's answer. */
    private View openAttendance() throws InterruptedException {
        // The previous top fragment is kept so the wait cannot pass on a screen that was already
        // showing.
        final Fragment before = top();
        activity.onNavMenuClick(1, "attendance_check", 0, 0);
        waitFor("attendance screen", () -> top() != before && top() instanceof AttendanceCheckFragment && top().getView() != null
                && (top().getView().findViewById(R.id.btn_confirm).getVisibility() == View.VISIBLE
                || top().getView().findViewById(R.id.layout_not_login).getVisibility() == View.VISIBLE));
        return top().getView();
    }

    private View day(View screen, int day) {
        GridView grid = screen.findViewById(R.id.gridView_calendar);
        // Position is the day minus one, so day 1 is position 0; this relies on the grid having no
        // leading blank cells, which the 31-cell count shows.
        return grid.getAdapter().getView(day - 1, null, grid);
    }

    private void click(View screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    @Test
    public void showsTheMonthFromTheServerAndStampsToday() throws Exception {
        signIn("kim", true);
        stamp("kim", "20261202", "1");

        View screen = openAttendance();
        assertEquals("2026.12", ((TextView) screen.findViewById(R.id.txt_month)).getText().toString());
        // 31 cells, one for each day of the month and no padding.
        assertEquals(31, ((GridView) screen.findViewById(R.id.gridView_calendar)).getAdapter().getCount());
        String attended = app.getString(R.string.cd_attendance);
        // Day 2 was stamped with type 1, so its image description ends with the attended text; day
        // 3 has no stamp and does not.
        assertTrue(day(screen, 2).findViewById(R.id.img_date).getContentDescription().toString().endsWith(attended));
        assertFalse(day(screen, 3).findViewById(R.id.img_date).getContentDescription().toString().endsWith(attended));

        click(screen, R.id.btn_confirm);
        // Passes once the server has recorded today's date and the confirm button is disabled.
        waitFor("today's stamp", () -> stamped("kim", "20261218") && !screen.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void onTheFirstTheGridIsTheNewMonth() throws Exception {
        // The server date is moved to the first, so the grid must show the new month's 31 days,
        // not the previous month.
        api.setToday(LocalDate.of(2026, 12, 1));
        signIn("jung", true);

        View screen = openAttendance();
        assertEquals(31, ((GridView) screen.findViewById(R.id.gridView_calendar)).getAdapter().getCount());
        click(screen, R.id.btn_confirm);
        waitFor("today's stamp", () -> stamped("jung", "20261201"));
    }

    @Test
    public void anInsertAnsweredWithAResultCodeShowsNoStamp() throws Exception {
        signIn("yoon", true);
        View screen = openAttendance();
        // Added after the screen has loaded, so the button is still enabled but the server's
        // insert finds today already stamped.
        stamp("yoon", "20261218", "1");   // stamped elsewhere: the insert is answered ALREADY

        click(screen, R.id.btn_confirm);
        AttendanceCheckFragment fragment = (AttendanceCheckFragment) top();
        waitFor("the insert's answer", () -> "ALREADY".equals(fragment.insertResponse.getResultCode()));
        // An insert answered with a result code leaves the confirm button enabled.
        assertTrue(screen.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void everyFifthCountedStampIsMini() throws Exception {
        signIn("park", true);
        stamp("park", "20261213", "0");   // not counted
        // Four counted stamps, on days 14 to 17, so today's stamp is the fifth counted one.
        for (int d = 14; d <= 17; d++) stamp("park", "202612" + d, "1");

        click(openAttendance(), R.id.btn_confirm);
        waitFor("today's stamp", () -> stamped("park", "20261218"));

        // Reopened so the month list includes today's new stamp.
        View screen = openAttendance();
        TextView check = day(screen, 18).findViewById(R.id.txt_check);
        // The fifth counted stamp's cell shows the mission-complete text, while day 17 still shows
        // a plain attended stamp.
        assertEquals(app.getString(R.string.attendance_check_mission_complete), check.getText().toString());
        assertTrue(day(screen, 17).findViewById(R.id.img_date).getContentDescription().toString()
                .endsWith(app.getString(R.string.cd_attendance)));
    }

    @Test
    public void logsInThroughTheLoginPageBridge() throws Exception {
        View screen = openAttendance();
        // With no session cookie, the not-logged-in layout is visible instead of the confirm
        // button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_not_login).getVisibility());

        click(screen, R.id.btn_not_login);
        waitFor("login page", () -> top() instanceof AttendanceCheckLoginFragment && top().getView() != null);
        WebView page = top().getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(stand.url() + LOGIN_PATH));

        // what the login page does: signs in (the session cookie lands in the web view), then reports
        HttpURLConnection login = (HttpURLConnection) new URL(stand.url() + "/mw/common/loginApi/login?memberId=lee").openConnection();
        // The session cookie from the login response goes into CookieManager, as the web view
        // would store it.
        CookieManager.getInstance().setCookie(stand.url(), login.getHeaderField("Set-Cookie"));
        String result;
        try (InputStream in = login.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The response body is the login result the page would pass to the bridge.
            in.transferTo(out);
            result = out.toString("UTF-8");
        }
        ((JsInterface) shadowOf(page).getJavascriptInterface("BXJsInterface")).loginResult(result);
        // Idling lets the bridge's handling run on the main thread.
        idle();

        // A good result closes the login page, marks push as registered, and the reopened screen
        // shows the confirm button.
        assertFalse(top() instanceof AttendanceCheckLoginFragment);
        assertTrue(DeviceUtils.isPushRegistered(app));
        assertEquals(View.VISIBLE, openAttendance().findViewById(R.id.btn_confirm).getVisibility());
    }

    @Test
    public void aLoginResultThatDoesNotParseLogsNobodyIn() throws Exception {
        click(openAttendance(), R.id.btn_not_login);
        waitFor("login page", () -> top() instanceof AttendanceCheckLoginFragment && top().getView() != null);
        WebView page = top().getView().findViewById(R.id.web_view);
        ((JsInterface) shadowOf(page).getJavascriptInterface("BXJsInterface")).loginResult("{memberId");
        idle();

        // Truncated JSON leaves the app unverified and the saved login state false.
        assertFalse(BXApplication.getInstance().isVerified());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(DeviceUtils.KEY_LOGIN_STATE, false));
    }

    @Test
    public void infoButtonOpensTheMiniStampInfo() throws Exception {
        click(openAttendance(), R.id.btn_info);
        // The info button puts MiniStampInfoFragment on top, and its close button returns to the
        // attendance screen.
        assertTrue(top() instanceof MiniStampInfoFragment);

        click(top().getView(), R.id.btn_close);
        assertTrue(top() instanceof AttendanceCheckFragment);
    }

    @Test
    public void stampingWaitsForPushConsent() throws Exception {
        signIn("choi", false);
        View screen = openAttendance();

        // refused: no stamp
        click(screen, R.id.btn_confirm);
        // Without saved consent, confirm opens PushAlarmAgreeFragment instead of stamping.
        assertTrue(top() instanceof PushAlarmAgreeFragment);
        click(top().getView(), R.id.btn_cancel);
        assertTrue(top() instanceof AttendanceCheckFragment);
        assertFalse(DeviceUtils.isPushAgreed(app));
        // Cancelling saves no consent and sends no stamp.
        assertFalse(stamped("choi", "20261218"));

        // given while the system blocks notifications: consent saved, notification settings opened
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's notification manager now reports notifications as disabled for the app.
        shadowOf(notifications).setNotificationsEnabled(false);
        click(screen, R.id.btn_confirm);
        click(top().getView(), R.id.btn_agree);
        assertTrue(DeviceUtils.isPushAgreed(app));
        assertTrue(top() instanceof AttendanceCheckFragment);
        // Agreeing while notifications are disabled opens the system notification settings for
        // this package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // notifications back on: the stamp goes through
        shadowOf(notifications).setNotificationsEnabled(true);
        // With consent saved and notifications enabled, confirm goes through and the server
        // records today's stamp.
        click(screen, R.id.btn_confirm);
        waitFor("today's stamp", () -> stamped("choi", "20261218"));
    }

    @Test
    public void consentIsSavedWhileTmsIsOff() throws Exception {
        signIn("han", false);
        View screen = openAttendance();
        // The static flag is changed through reflection after the screen has opened.
        ReflectionHelpers.setStaticField(AppConfig.class, "tmsEnabled", false);

        click(screen, R.id.btn_confirm);
        click(top().getView(), R.id.btn_agree);
        // Agreeing still saves consent and returns to the attendance screen while the flag is off.
        assertTrue(DeviceUtils.isPushAgreed(app));
        assertTrue(top() instanceof AttendanceCheckFragment);
    }
}
