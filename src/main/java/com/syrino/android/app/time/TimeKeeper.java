package com.syrino.android.app.time;

import static com.syrino.android.app.time.DateTimeFormat.Fixed.ISO_8601;
import static com.syrino.android.app.time.DateTimeFormat.Fixed.ISO_8601_FALLBACK;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import com.syrino.android.R;
import com.syrino.android.TechDebt;
import com.syrino.android.app.time.DateTimeFormat.Fixed;
import com.syrino.android.app.time.DateTimeFormat.Localizable;
import com.syrino.android.presenters.utils.MathUtil;

import java.text.ParseException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

/**
 * Holds a server clock anchored to the device's elapsed-realtime counter, so server time keeps
 * advancing without a network call and is unaffected by changes to the wall clock.
 */
@Deprecated
public class TimeKeeper {

    public volatile long serverTimeBase;
    public volatile long systemBootDelta;

    public static TimeKeeper instance;
    public static final ZoneId UTC_ZONE_ID = ZoneId.of("UTC");

    /**
     * Lazy and unsynchronized, so two threads arriving at once may each build an instance. The
     * first call also forces the ISO formats to UTC.
     */
    public static TimeKeeper getInstance() {
        if (instance == null) {
            instance = new TimeKeeper();
            setFormatsToUtc();
        }

        return instance;
    }

    public static long getLocalTimeSeconds() {
        return new Date().getTime() / 1000L;
    }

    public static String getFutureDateFromToday(int futureDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, futureDays);
        return formatDate(Localizable.MONTH_DAY_YEAR, calendar.getTime());
    }

    public static void setFormatsToUtc() {
        DateTimeFormat.Fixed.ISO_8601.getFormat().setTimeZone(TimeZone.getTimeZone("UTC"));
        DateTimeFormat.Fixed.ISO_8601_FALLBACK.getFormat().setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public static boolean isToday(String date) {
        // Instant.parse accepts only ISO instants ending in an offset like "Z". Any other form
        // throws instead of returning false.
        long milliSeconds = Instant.parse(date).toEpochMilli();
        return DateUtils.isToday(milliSeconds);
    }

    //------------------------------------------------------------------------------------------
    // Business Logic
    //------------------------------------------------------------------------------------------

    public static boolean isAprilFirst() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH) == Calendar.APRIL && calendar.get(Calendar.DAY_OF_MONTH) == 1;
    }

    public static String getDaysAsText(int days) {
        return getDaysAsText(days, false);
    }

    public static int getDaysFromNow(String comparativeDate) {
        // Measured against server time, not the device clock. The result is an absolute gap, so
        // past and future dates both come out non-negative.
        String currentDate = TimeKeeper.getInstance().getServerTimeISO8601();
        long dayDiff = TimeKeeper.getDateDiff(currentDate, comparativeDate, TimeUnit.DAYS);

        // Guards the narrowing cast below, so a gap beyond int range saturates instead of
        // wrapping.
        long clampedDay = MathUtil.clamp(dayDiff, Integer.MIN_VALUE, Integer.MAX_VALUE);

        return (int) clampedDay;
    }

    public static String getTimeOfDay(String timeToFormat, Context context) {
        if (TimeWizard.is24hFormat(context)) {
            return formatISO8601(Fixed.TIME_24, timeToFormat);
        } else {
            // Combines the 12-hour time with a lowercased marker, giving output like "5:00pm" when
            // TIME_12 has no trailing space.
            return formatISO8601(Fixed.TIME_12, timeToFormat) +
                formatISO8601(Fixed.AM_PM, timeToFormat).toLowerCase();
        }
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * A positive result means the date lies in the past relative to server time. A blank or
     * unparseable date parses to epoch 0, giving the whole server time.
     */
    public static long getServerDeltaMillis(String date) {
        long serverTime = TimeKeeper.getInstance().getServerTimeMillis();

        Date parsedDate = parseISO8601(date, false);
        long utcTime = parsedDate.getTime();

        return serverTime - utcTime;
    }

    //------------------------------------------------------------------------------------------
    // Utility Methods
    //------------------------------------------------------------------------------------------

    public void markSystemBootDelta() {
        // Records elapsed realtime as the zero point for getServerTimeMillis. Call this together
        // with setServerTime, or the offset is measured from an unrelated moment.
        systemBootDelta = SystemClock.elapsedRealtime();
    }

    public long getSystemBootDelta() {
        return systemBootDelta;
    }

    public void setServerTime(String newServerTime) {
        Date date = parseISO8601(newServerTime, false);
        serverTimeBase = date.getTime();
    }

    public void setServerTimeAsLocal() {
        serverTimeBase = System.currentTimeMillis();
    }

    public long getServerTimeMillis() {
        // This is server time plus the time elapsed since the mark. For example, base 1,000,000
        // with mark 5,000 and now 8,000 gives 1,003,000.
        return SystemClock.elapsedRealtime() - systemBootDelta + serverTimeBase;
    }

    public long getServerTimeSeconds() {
        return getServerTimeMillis() / 1000L;
    }

    public static long secondsToMillis(int seconds) {
        return seconds * 1000L;
    }

    public static int millisToSeconds(long millis) {
        // The cast truncates toward zero and silently wraps for spans beyond about 68 years.
        return (int) (millis / 1000);
    }

    public String getServerTimeISO8601() {
        return formatDate(Fixed.ISO_8601, new Date(getServerTimeMillis()));
    }

    /**
     * Gets the server time with millisecond precision
     *
     * @return The time.
     */
    public String getPreciseServerTimeISO8601() {
        return formatDate(Fixed.ISO_8601_PRECISE, new Date(getServerTimeMillis()));
    }

    //------------------------------------------------------------------------------------------
    // Time formatters
    //------------------------------------------------------------------------------------------

    /**
     * Parses an ISO-8601 String to a date object.
     *
     * @param isoString   The ISO format string  (example: "2016-01-01T05:00:00.000Z")
     * @param isTimeStamp should be true to parse the string as an ISO instant,
     *                    truncated to whole seconds.
     */
    public static Date parseISO8601(String isoString, boolean isTimeStamp) {
        // Blank input yields the epoch rather than null, so callers never need a null check but
        // can receive 1970.
        if (StringUtils.isBlank(isoString)) {
            Timber.v("parseISO8601 - Empty Date Time String");
            return new Date(0);
        }

        // Parse as an ISO instant, dropping sub-second precision
        if (isTimeStamp) {
            Instant instant = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(isoString));
            // Multiplying whole seconds by 1000 drops the millisecond fraction. For example,
            // "...05:00:00.750Z" becomes ...05:00:00.000.
            long epochMSeconds = instant.getEpochSecond() * 1000;
            return new Date(epochMSeconds);
        }

        // Parse with the primary ISO 8601 format first.
        try {
            Date date = ISO_8601.getFormat().parse(isoString);
            // Each successful parse reapplies UTC, because SimpleDateFormat.parse can change the
            // format's zone when the input carries an offset.
            setFormatsToUtc();
            return date;
        }
        // If the string, for some odd reason, is different than what we expect, try a
        // simpler more flexible parser - don't let the API crash because of it.
        catch (ParseException parseEx) {
            try {
                Timber.d("Invalid ISO 8601 Format Detected. Attempting ISO 8601 Fallback Format...");
                Date date = ISO_8601_FALLBACK.getFormat().parse(isoString);
                setFormatsToUtc();
                return date;
            }
            catch (ParseException e) {
                Timber.w("ISO 8601 Fallback Parser Failed");
                // Logs the primary parser's exception rather than the fallback's, and falls
                // through to the epoch result.
                Timber.w(parseEx);
            }
        }

        return new Date(0);
    }

    /**
     * Converts an ISO8601 String to a readable date (Example Format: Feb, 01 2017)
     *
     * @param fixedFormat The format to convert (example ISO_8601)
     * @param isoString   The ISO formated string to be converted  (example: "2016-01-01T05:00:00.000Z")
     * @return String with requested time format
     */
    public static String formatISO8601(Fixed fixedFormat, String isoString) {
        Date date = parseISO8601(isoString, false);

        return formatDate(fixedFormat, date);
    }

    /**
     * Converts a Date object to a String with a specified format.
     *
     * @param fixedFormat The format to convert to  (example "12-06-2009")
     * @param date        The date object have with the specified format
     * @return String with requested time format
     */
    public static String formatDate(Fixed fixedFormat, Date date) {
        return fixedFormat.getFormat().format(date);
    }

    public static String formatNow(Fixed fixedFormat) {
        return fixedFormat.getFormat().format(new Date());
    }

    //------------------------------------------------------------------------------------------
    // Localized Time Formatters
    //------------------------------------------------------------------------------------------

    /**
     * Converts an ISO8601 String to a localized readable date (Example Format: Feb, 01 2017)
     *
     * @param localizableFormat The format to convert
     * @param isoString         The ISO formated string to be converted  (example: "2016-01-01T05:00:00.000Z")
     * @return String with requested localized time format
     */
    public static String formatISO8601(Localizable localizableFormat, String isoString) {
        Date date = parseISO8601(isoString, false);

        return formatDate(localizableFormat, date);
    }

    /**
     * Converts a Date object to a readable String with a localizable format.
     *
     * @param localizableFormat The format to convert to
     * @param date              The date object have with the specified format
     * @return String with requested time format
     */
    public static String formatDate(Localizable localizableFormat, Date date) {
        return localizableFormat.getFormat(TechDebt.getContext()).format(date);
    }

    public static String formatNow(Localizable localizableFormat) {
        return localizableFormat.getFormat(TechDebt.getContext()).format(new Date());
    }

    /**
     * Formats an ISO_8601 time string as a localized month, day and year.
     *
     * @param isoString The time string to format. String must be in ISO_8601 format
     */
    public static String formatMonthDayYear(String isoString) {
        Date date = parseISO8601(isoString, false);

        return formatDate(Localizable.MONTH_DAY_YEAR, date);
    }

    public static String getDeviceTimeZoneID() {
        return Calendar.getInstance().getTimeZone().getID();
    }

    //------------------------------------------------------------------------------------------
    // Date Operations
    //------------------------------------------------------------------------------------------

    /**
     * Get the difference between two dates.
     *
     * @param isoStringOne The first Date in ISO_8601 String format.
     * @param isoStringTwo The second Date in ISO_8601 String format.
     * @param timeUnit     The requested unit to return the difference between the two dates.
     */
    public static long getDateDiff(String isoStringOne, String isoStringTwo, TimeUnit timeUnit) {
        Date dateOne = parseISO8601(isoStringOne, false);
        Date dateTwo = parseISO8601(isoStringTwo, false);

        return getDateDiff(dateOne, dateTwo, timeUnit);
    }

    /**
     * Get the difference between two dates.
     *
     * @param dateOne  The first date.
     * @param dateTwo  The second date.
     * @param timeUnit The requested unit to return the difference between the two dates.
     */
    public static long getDateDiff(Date dateOne, Date dateTwo, TimeUnit timeUnit) {
        return getDateDiff(dateOne.getTime(), dateTwo.getTime(), timeUnit);
    }

    /**
     * Get the difference between two dates.
     *
     * @param millisOne The first date in milliseconds.
     * @param millisTwo The second date in milliseconds.
     * @param timeUnit  The requested unit to return the difference between the two dates.
     */
    public static long getDateDiff(long millisOne, long millisTwo, TimeUnit timeUnit) {
        // The order of the arguments does not matter. TimeUnit.convert truncates, so 47 hours
        // comes out as 1 day.
        long diffInMilliseconds = Math.abs(millisTwo - millisOne);

        return timeUnit.convert(diffInMilliseconds, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns number of days as a string.
     * Format:
     * 1 - "1 day"
     * 2-6 - "2 days"
     * 7-13 - "1 week"
     * 14-29 - "2 weeks"
     * 30-59 - "1 month"
     * 60+ - "2 months"
     */
    public static String getDaysAsText(int days, boolean useUnitCount) {
        // Zero and negative counts produce empty text. Between the plural breakpoints, counts
        // round down: 20 days gives 2 weeks, and 95 days gives 3 months.
        if (days <= 0) {
            return "";
        } else if (days == 1) {
            return TechDebt.resolvePluralString(R.plurals.x_days_template, 1, 1);
        } else if (days < 7) {
            // With useUnitCount set, plural selection uses the singular form while the displayed
            // number stays the real count.
            return TechDebt.resolvePluralString(R.plurals.x_days_template, useUnitCount ? 1 : days, days);
        } else if (days < 14) {
            return TechDebt.resolvePluralString(R.plurals.x_weeks_template, 1, 1);
        } else if (days < 30) {
            int weeks = (int) Math.floor(days / 7.0);
            return TechDebt.resolvePluralString(R.plurals.x_weeks_template, useUnitCount ? 1 : weeks, weeks);
        } else if (days < 60) {
            return TechDebt.resolvePluralString(R.plurals.x_months_template, 1, 1);
        } else {
            int months = (int) Math.floor(days / 30.0);
            return TechDebt.resolvePluralString(R.plurals.x_months_template, useUnitCount ? 1 : months, months);
        }
    }

}
