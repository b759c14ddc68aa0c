/*
 * Exercises PassengersFragment and AgeCalculatorFragment inside the HostActivity from
 * BoardingTestSupport. Each test builds a selectPassengers booking JSON and hands it to the host
 * through actionJson, or shows a fragment directly. It then turns number pickers, presses confirm
 * and checks what the host received in passengersArgument or which alert dialog shows. While the
 * picker is open the host's main touch is off; a valid confirm removes the fragment, empties the
 * back stack and turns touch back on. The age calculator tests check birth-date cut-offs against
 * the limit dates DateUtils derives from the first departure date.
 */
package com.renvevik.gcm.vp.selectschedule;

import static com.renvevik.gcm.vp.BoardingTestSupport.actionJson;
import static com.renvevik.gcm.vp.BoardingTestSupport.dialogShows;
import static com.renvevik.gcm.vp.BoardingTestSupport.find;
import static com.renvevik.gcm.vp.BoardingTestSupport.show;
import static com.renvevik.gcm.vp.BoardingTestSupport.shown;
import static com.renvevik.gcm.vp.BoardingTestSupport.startMain;
import static com.renvevik.gcm.vp.BoardingTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.renvevik.gcm.R;
import com.renvevik.gcm.util.DateUtils;
import com.renvevik.gcm.vp.BoardingTestSupport.HostActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class PassengersTest {

    private HostActivity activity;
    private View root;

    /**
     * Builds one leg per date: the first goes GMP to CJU and every later one CJU to GMP, so two
     * dates make an outbound and a return trip, and no dates make an empty schedule list. Child
     * and infant counts start at 0, and corCount is 1 only for a Company booking.
     */
    private static String booking(String type, String route, String schedule, int adult, String... dates) throws JSONException {
        JSONArray legs = new JSONArray();
        for (int i = 0; i < dates.length; i++) {
            legs.put(new JSONObject().put("departDate", dates[i]).put("departure", i == 0 ? "GMP" : "CJU").put("destination", i == 0 ? "CJU" : "GMP"));
        }
        return new JSONObject().put("action", "selectPassengers").put("passengerType", type).put("routeType", route)
                .put("scheduleType", schedule).put("adultCount", adult).put("childCount", 0).put("infantCount", 0)
                .put("corCount", "Company".equals(type) ? 1 : 0).put("schedules", legs).toString();
    }

    /** The booking page hands its booking to the app, which opens the passenger picker. */
    private PassengersFragment open(String bookingJson) {
        activity = startMain();
        actionJson(activity, bookingJson);
        // The booking action must have opened the picker; otherwise the test stops here.
        PassengersFragment fragment = find(activity, PassengersFragment.class);
        assertNotNull(fragment);
        root = fragment.getView();
        assertEquals(Boolean.FALSE, activity.mainTouchEnabled);
        return fragment;
    }

    /** Turns a picker the way a user does: the value changes and the picker's listener hears it. */
    private void turn(int pickerId, int value) throws Exception {
        NumberPicker picker = root.findViewById(pickerId);
        // setValueInternal is private; calling it with true notifies the value-change listener,
        // which the public setValue does not do.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(picker, value, true);
    }

    private void confirm() {
        root.findViewById(R.id.btn_confirm).performClick();
    }

    @Test
    public void domesticBookingHandsTheCountsBackAndEnablesTheMainScreen() throws Exception {
        open(booking("Normal", "domestic", "normal", 1, "2025-06-10", "2025-06-12"));
        NumberPicker adult = root.findViewById(R.id.picker_adult);
        // A domestic booking allows 0 to 9 adults and starts at the booking's count of 1.
        assertEquals(0, adult.getMinValue());
        assertEquals(9, adult.getMaxValue());
        assertEquals(1, adult.getValue());
        assertFalse(shown(root, R.id.layout_company));
        ViewGroup guides = root.findViewById(R.id.layout_guide_container);
        // One guide section per leg; the second is the return-day section.
        assertEquals(2, guides.getChildCount());
        assertEquals(activity.getString(R.string.passengers_boarding_guide_come_day), text(guides.getChildAt(1), R.id.txt_section));

        turn(R.id.picker_adult, 2);
        turn(R.id.picker_child, 1);
        assertTrue(shown(root, R.id.layout_infant_help));
        confirm();
        JSONObject argument = activity.passengersArgument;
        assertEquals(2, argument.getInt("adultCount"));
        assertEquals(1, argument.getInt("childCount"));
        assertEquals(0, argument.getInt("infantCount"));
        assertEquals(0, argument.getInt("corCount"));
        assertEquals("Normal", argument.getString("passengerType"));
        // After a valid confirm, the fragment is gone and no back stack entry is left behind.
        assertNull(find(activity, PassengersFragment.class));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(Boolean.TRUE, activity.mainTouchEnabled);
    }

    @Test
    public void eachPickerParsesTheBookingItWasMadeWith() throws Exception {
        activity = startMain();
        // The Company instance is created first, and a second Normal instance is created before it
        // is shown; the first must still display the Company layout it was built with.
        PassengersFragment company = PassengersFragment.newInstance(booking("Company", "domestic", "normal", 0, "2025-06-10"));
        PassengersFragment.newInstance(booking("Normal", "domestic", "normal", 1, "2025-06-10"));
        root = show(activity, company, "passengers").getView();
        assertTrue(shown(root, R.id.layout_company));
        assertFalse(shown(root, R.id.layout_normal));
    }

    @Test
    public void internationalBookingNeedsAnAdultAndValidatesInOrder() throws Exception {
        open(booking("Normal", "international", "normal", 1, "2025-06-10", "2025-06-20"));
        // An international booking needs at least one adult, and shows a single guide section even
        // for two legs.
        assertEquals(1, ((NumberPicker) root.findViewById(R.id.picker_adult)).getMinValue());
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.layout_guide_container)).getChildCount());

        // Two infants with one adult break the infant rule, which is checked first.
        turn(R.id.picker_infant, 2);
        confirm();
        assertTrue(dialogShows(activity.getString(R.string.passengers_alert_exceed_adult)));

        turn(R.id.picker_infant, 0);
        // With infants back at 0, 9 adults plus 1 child make 10 passengers, which breaks the
        // nine-passenger rule.
        turn(R.id.picker_adult, 9);
        turn(R.id.picker_child, 1);
        confirm();
        assertTrue(dialogShows(activity.getString(R.string.passengers_alert_exceed_nine)));
        // Neither refused confirm hands any counts back.
        assertNull(activity.passengersArgument);
    }

    @Test
    public void domesticBookingWithNobodyIsRefused() throws Exception {
        // No legs and schedule type "none", with nobody counted.
        open(booking("Normal", "domestic", "none", 0));
        assertTrue(shown(root, R.id.txt_select_schedules));
        confirm();
        assertTrue(dialogShows(activity.getString(R.string.passengers_alert_under_one)));
        // The age calculator is refused while no schedule is selected.
        root.findViewById(R.id.btn_age_calculator).performClick();
        assertTrue(dialogShows(activity.getString(R.string.passengers_alert_not_select_schedule)));
    }

    @Test
    public void companyBookingCountsCopAsAdults() throws Exception {
        open(booking("Company", "domestic", "normal", 0, "2025-06-10"));
        assertTrue(shown(root, R.id.layout_company));
        assertFalse(shown(root, R.id.layout_normal));
        // At least one cor passenger is required, while company adults may be 0.
        assertEquals(1, ((NumberPicker) root.findViewById(R.id.picker_cor)).getMinValue());
        assertEquals(0, ((NumberPicker) root.findViewById(R.id.picker_company_adult)).getMinValue());

        // Two infants against one cor and no adults are refused, so each infant needs a cor
        // passenger or an adult.
        turn(R.id.picker_company_infant, 2);
        confirm();
        assertTrue(dialogShows(activity.getString(R.string.passengers_alert_exceed_adult)));

        turn(R.id.picker_company_infant, 1);
        confirm();
        JSONObject argument = activity.passengersArgument;
        assertEquals(1, argument.getInt("corCount"));
        assertEquals(0, argument.getInt("adultCount"));
        assertEquals(1, argument.getInt("infantCount"));
        assertEquals("Company", argument.getString("passengerType"));
    }

    /**
     * Types the birth date as yyyyMMdd and confirms. Each confirm must leave exactly one result
     * row, so repeated calls on the same calculator replace the earlier result rather than adding
     * to it.
     */
    private String kindOf(View calculator, String birth) {
        ((EditText) calculator.findViewById(R.id.edit_birth_date)).setText(birth);
        calculator.findViewById(R.id.btn_confirm).performClick();
        ViewGroup results = calculator.findViewById(R.id.layout_results);
        assertEquals(1, results.getChildCount());
        return text(results.getChildAt(0), R.id.txt_kind);
    }

    @Test
    public void eachAgeCalculatorKeepsTheSchedulesItWasMadeWith() throws Exception {
        open(booking("Normal", "domestic", "normal", 1, "2025-06-10"));
        root.findViewById(R.id.btn_age_calculator).performClick();
        View calculator = find(activity, AgeCalculatorFragment.class).getView();
        // A second calculator made with no schedules must not change the cut-offs of the one
        // already shown.
        AgeCalculatorFragment.newInstance(null, "none", false);
        assertEquals(activity.getString(R.string.passengers_adult), kindOf(calculator, "19900101"));
    }

    @Test
    public void ageCalculatorSortsBirthDatesAroundEachLimit() throws Exception {
        open(booking("Normal", "domestic", "normal", 1, "2025-06-10"));
        root.findViewById(R.id.btn_age_calculator).performClick();
        View calculator = find(activity, AgeCalculatorFragment.class).getView();
        String adult = activity.getString(R.string.passengers_adult);
        String child = activity.getString(R.string.passengers_child);
        String infant = activity.getString(R.string.passengers_infant);

        // domestic: a child is under 13, an infant under 2 on the departure date
        assertEquals("2012-06-11", DateUtils.getChildLimitDate("2025-06-10", true));
        assertEquals(adult, kindOf(calculator, "20120610"));
        assertEquals(child, kindOf(calculator, "20120611"));
        assertEquals(child, kindOf(calculator, "20120612"));
        // The same rule with 2 years: born on 2023-06-10 is a child, and born from 2023-06-11 on
        // is an infant.
        assertEquals("2023-06-11", DateUtils.getInfantLimitDate("2025-06-10"));
        assertEquals(child, kindOf(calculator, "20230610"));
        assertEquals(infant, kindOf(calculator, "20230611"));
        assertEquals(infant, kindOf(calculator, "20230612"));
        // international: a child is under 12
        assertEquals("2013-06-11", DateUtils.getChildLimitDate("2025-06-10", false));
        // For a 2028-02-29 departure, minus 12 years lands on the leap day 2016-02-29, and plus
        // one day gives 2016-03-01.
        assertEquals("2016-03-01", DateUtils.getChildLimitDate("2028-02-29", false));

        ((EditText) calculator.findViewById(R.id.edit_birth_date)).setText("20230230");
        // 20230230 names 30 February, which is no real date, so the calculator refuses it with an
        // alert instead of showing a result.
        calculator.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialogShows(activity.getString(R.string.age_calculator_alert_wrong_birth)));
    }
}
