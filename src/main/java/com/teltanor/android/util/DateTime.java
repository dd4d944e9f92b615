/*
 * Wraps a single Calendar built from fields, a Date, millis or a parsed string, and renders it in
 * fixed server patterns with a fixed UK locale or in display patterns with a per-object locale. A
 * failed parse in init leaves the calendar null. Every formatting getter checks for that and
 * returns null, while the millis, copy, clone, today and field methods use the calendar directly.
 * Each getter builds a new SimpleDateFormat per call, so no formatter state is shared. The static
 * covertTimeToText turns a GMT server timestamp into a relative "N units ago" label.
 */
package com.teltanor.android.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.teltanor.android.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateTime implements Serializable {

    /**
     * A fixed locale keeps getServer* output independent of the device language.
     */
    public static final Locale LOCALE_SERVER = Locale.UK;
    /**
     * An instance field despite the constant-style name; displayLocale replaces it per object, and
     * every getDisplay* method formats with it.
     */
    public Locale LOCALE_DISPLAY = new Locale("en", "IN");

    public static final String SERVER_TIME = "HH:mm:ss";
    public static final String SERVER_TIME_SMALL = "HH:mm";
    public static final String SERVER_TIME_SMALL_A = "hh:mma";

    /**
     * The 'Z' is a quoted literal, so it is neither parsed nor written as a zone; init reads the
     * value as GMT, the server's zone.
     */
    public static final String SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String SERVER_DATE_TIME_SMALL = "yyyy-MM-dd HH:mm";
    public static final String SERVER_DATE = "yyyy-MM-dd";
    public static final String SERVER_DATE_PAYMENT = "MMM dd, yyyy";
    /**
     * Day and month are unpadded, so the fifth of March formats as 5/3 followed by the year, with
     * no leading zeros.
     */
    public static final String SERVER_DATE_SLASH = "d/M/yyyy";

    public static final String DISPLAY_DASH_DATE = "dd-MM-yyyy";
    public static final String DISPLAY_DATE_MONTH = "d MMM";
    public static final String DISPLAY_TIME = "h:mm a";
    public static final String DISPLAY_DATE = "d MMM yyyy";
    public static final String DISPLAY_DATE_DAY = "EEE, MMM d, yyyy";
    public static final String DISPLAY_MONTH_YEAR = "MMMM yyyy";
    public static final String DISPLAY_DATE_TIME = "MMM dd, h:mm a";
    public static final String MY_TRIP_FORMAT = "MMM dd yyyy";

    public static final String SERVER_MM = "MM";
    /**
     * Lower-case y is the calendar year; upper-case Y would be the week-based year, which can
     * differ from it in the first and last days of a year.
     */
    public static final String SERVER_YY = "yy";
    public static final String DISPLAY_YY = "yy";
    public static final String DISPLAY_MM = "MM";
    public static final String DISPLAY_YYYY = "yyyy";

    /**
     * Null, not an empty string: every formatting getter returns this when no calendar is set, so
     * callers must handle null.
     */
    String EMPTY = null;

    /**
     * Null after a failed string parse; otherwise the one source of every value read or written
     * below.
     */
    Calendar calendar;


    public DateTime() {
        calendar = Calendar.getInstance();
    }

    /**
     * month is the zero-based Calendar month, so 0 means January.
     */
    public DateTime(int year, int month, int day) {
        init(year, month, day);
    }

    public DateTime(String dateTime, String format, Locale local) {
        init(dateTime, format, local);
    }

    public DateTime(String dateTime, Locale local) {
        init(dateTime, SERVER_DATE_TIME, local);
    }

    /**
     * Stores the given calendar itself, so later changes through either reference affect both.
     */
    public DateTime(Calendar aCalendar) {
        calendar = aCalendar;
    }

    public DateTime(Date aDate) {
        calendar = Calendar.getInstance();
        calendar.setTime(aDate);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    /**
     * Returns this so it can be chained after a constructor; it affects only the getDisplay*
     * methods.
     */
    public DateTime displayLocale(Locale aLocal) {
        LOCALE_DISPLAY = aLocal;
        return this;
    }

    /**
     * Hour, minute, second and millisecond are not set, so they keep the current clock time from
     * getInstance. The calendar is lenient by default, so day 31 with month 1 rolls into the next
     * month instead of failing.
     */
    private void init(int year, int month, int day) {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Zero-based, matching the month argument of the int constructor.
     */
    public int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Leaves calendar null instead of throwing. The inner catch covers a null or unparsable
     * dateTime, and the outer one covers any other failure, such as an invalid pattern.
     */
    void init(String dateTime, String format, Locale local) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, local);
            // Server timestamps with the 'Z' are in GMT, as covertTimeToText reads them.
            if (SERVER_DATE_TIME.equals(format)) simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Created before parsing so that a successful parse keeps the requested locale; it is
            // overwritten with null if parse fails.
            calendar = Calendar.getInstance(local);
            try {
                calendar.setTime(simpleDateFormat.parse(dateTime));
            } catch (NullPointerException | ParseException e) {
                calendar = null;
            }
        } catch (Exception e) {
            calendar = null;
        }
    }

    public String getServerMM() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_MM, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getServerYY() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_YY, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getServerDateTime() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_DATE_TIME, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getServerDateTimeSmall() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_DATE_TIME_SMALL, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getServerDate() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_DATE, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getServerDateSlash() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_DATE_SLASH, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getServerTime() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_TIME, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getServerTimeSmall() {
        return calendar == null ? EMPTY : new SimpleDateFormat(SERVER_TIME_SMALL, LOCALE_SERVER).format(calendar.getTime());
    }

    public String getDisplayDateTime() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_DATE_TIME, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayDate() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_DATE, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayDateDay() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_DATE_DAY, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getMyTripDate() {
        return calendar == null ? EMPTY : new SimpleDateFormat(MY_TRIP_FORMAT, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayTime() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_TIME, LOCALE_DISPLAY).format(calendar.getTime()).replace(".00", "");
    }

    public String getDisplayDashDate() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_DASH_DATE, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayDateMoth() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_DATE_MONTH, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayMM() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_MM, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayYY() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_YY, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayYYYYY() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_YYYY, LOCALE_DISPLAY).format(calendar.getTime());
    }

    public String getDisplayMonthYear() {
        return calendar == null ? EMPTY : new SimpleDateFormat(DISPLAY_MONTH_YEAR, LOCALE_DISPLAY).format(calendar.getTime());
    }


    /**
     * Needs a non-null calendar: after a failed parse this throws NullPointerException instead of
     * returning a sentinel.
     */
    public long getMilliSeconds() {
        return calendar.getTimeInMillis();
    }

    /**
     * Returns this for chaining; replaces date and time together and keeps the calendar's zone and
     * locale.
     */
    public DateTime setMilliSeconds(long milli) {
        calendar.setTimeInMillis(milli);
        return this;
    }

    /**
     * Copies only year, month and day, so this object's hour, minute and second stay as they were;
     * aDateTime must have a non-null calendar.
     */
    public void copyDateOf(DateTime aDateTime) {
        calendar.set(Calendar.YEAR, aDateTime.getCalendar().get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, aDateTime.getCalendar().get(Calendar.MONTH));
        calendar.set(Calendar.DAY_OF_MONTH,
                aDateTime.getCalendar().get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Copies the calendar, so edits to the clone leave this object unchanged. The clone starts
     * with the default display locale, not one set through displayLocale.
     */
    @Override
    public DateTime clone() {
        return new DateTime((Calendar) calendar.clone());
    }

    /**
     * Compares against the current day in the device's time zone, whatever zone the calendar
     * itself holds.
     */
    public boolean isToday() {
        return DateUtils.isToday(calendar.getTimeInMillis());
    }

    /**
     * Returns a lower-cased count+unit+ago label for the time since dataDate, which must match
     * SERVER_DATE_TIME and is read as GMT. Count and resource strings are joined with no
     * separator, so any spacing must come from the strings themselves.
     */
    public static String covertTimeToText(String dataDate, Context context) {
        String convTime = null;
        String suffix = context.getString(R.string.ago);
        // No locale argument, so the device default locale is used; the pattern holds only numeric
        // fields and literals.
        SimpleDateFormat dateFormat = new SimpleDateFormat(SERVER_DATE_TIME);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date pasTime = dateFormat.parse(dataDate);
            Date nowTime = new Date();
            long dateDiff = nowTime.getTime() - pasTime.getTime();
            long second = TimeUnit.MILLISECONDS.toSeconds(dateDiff);
            long minute = TimeUnit.MILLISECONDS.toMinutes(dateDiff);
            long hour = TimeUnit.MILLISECONDS.toHours(dateDiff);
            long day = TimeUnit.MILLISECONDS.toDays(dateDiff);
            // A timestamp in the future gets the seconds label with no count.
            if (dateDiff < 0) {
                convTime = context.getString(R.string.seconds) + suffix;
            } else if (second < 60) {
                convTime = second + context.getString(R.string.seconds) + suffix;
            } else if (minute < 60) {
                convTime = minute + context.getString(R.string.minutes) + suffix;
            } else if (hour < 24) {
                convTime = hour + context.getString(R.string.hours) + suffix;
            } else if (day >= 7) {
                if (day > 360) {
                    convTime = (day / 360) + context.getString(R.string.years) + suffix;
                } else if (day > 30) {
                    convTime = (day / 30) + context.getString(R.string.months) + suffix;
                } else {
                    convTime = (day / 7) + context.getString(R.string.week) + suffix;
                }
            } else if (day < 7) {
                convTime = day + context.getString(R.string.days) + suffix;
            }
            return convTime.toLowerCase();
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("ConvTimeE", e.getMessage());
        }
        // Reached only after a ParseException, when convTime is still null, so this returns null.
        return convTime != null ? convTime.toLowerCase() : null;
    }
}
