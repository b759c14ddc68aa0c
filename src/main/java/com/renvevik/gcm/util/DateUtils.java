package com.renvevik.gcm.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the passenger screens, all "yyyy-MM-dd". A passenger is an infant while under 2 years
 * old on the departure date, and a child while under 13 (domestic) or under 12 (international);
 * the limit dates are the first birth dates of each group.
 */
public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    private static final int CHILD_AGE_DOMESTIC = 13;
    private static final int CHILD_AGE_INTERNATIONAL = 12;
    private static final int INFANT_AGE = 2;

    private DateUtils() {
    }

    /** The whole text as a strict "yyyy-MM-dd" date, or null when it is empty or no such date. */
    public static Date parseDate(String text) {
        if (text == null || text.length() != DATE_FORMAT.length()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }

    /** The first birth date that is still a child on the departure date; "" for a bad date. */
    public static String getChildLimitDate(String departDate, boolean isDomestic) {
        return limitDate(departDate, isDomestic ? CHILD_AGE_DOMESTIC : CHILD_AGE_INTERNATIONAL);
    }

    /** The first birth date that is still an infant on the departure date; "" for a bad date. */
    public static String getInfantLimitDate(String departDate) {
        return limitDate(departDate, INFANT_AGE);
    }

    // Someone born on (departure - years) turns that age on the departure day, so the group
    // starts the day after.
    private static String limitDate(String departDate, int years) {
        Date date = parseDate(departDate);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, -years);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }
}
