package com.syrino.android.app.time;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The app's date and time patterns. Fixed ones read the same in every language (the ISO ones are
 * in UTC); localizable ones are the locale's best pattern for a skeleton, looked up once per
 * locale until resetLookup.
 */
public final class DateTimeFormat
{
    private DateTimeFormat() {}

    private static final Map<String, String> localizedPatterns = new HashMap<>();

    /** Forgets the localized patterns, e.g. after the locale changed. */
    public static synchronized void resetLookup()
    {
        localizedPatterns.clear();
    }

    public enum Fixed
    {
        ISO_8601("yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss[.SSSSSS][.SSS][XXX]", true),
        ISO_8601_PRECISE("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", true),
        ISO_8601_FALLBACK("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", true),
        TIME_12("h:mm"),
        TIME_24("HH:mm"),
        AM_PM("a"),
        TIME_ZONE("zzz"),
        DAY_OF_MONTH("d"),
        MONTH_SHORT("MMM"),
        IMAGE_FILENAME("'IMG_'yyyyMMdd_HHmmss"),
        LOGCAT_ENTRY("MM-dd HH:mm:ss.SSS");

        private final String pattern;
        private final String newPattern;
        private final boolean utc;
        private SimpleDateFormat format;
        private DateTimeFormatter newFormat;

        Fixed(String pattern)
        {
            this(pattern, pattern, false);
        }

        Fixed(String pattern, String newPattern, boolean utc)
        {
            this.pattern = pattern;
            this.newPattern = newPattern;
            this.utc = utc;
        }

        /** A copy of one shared formatter; the ISO ones are set to UTC. */
        public synchronized SimpleDateFormat getFormat()
        {
            if (format == null)
            {
                format = new SimpleDateFormat(pattern, Locale.US);
                if (utc) format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            return (SimpleDateFormat) format.clone();
        }

        public synchronized DateTimeFormatter getNewFormat()
        {
            if (newFormat == null) newFormat = DateTimeFormatter.ofPattern(newPattern, Locale.US);
            if (utc && newFormat.getZone() == null) newFormat = newFormat.withZone(ZoneOffset.UTC);
            return newFormat;
        }
    }

    public enum Localizable
    {
        MONTH_DAY("MMMd"),
        MONTH_DAY_YEAR("MMMdyyyy"),
        LONG_MONTH_DAY("MMMMd"),
        WEEK_MONTH_DAY("EEEMMMd"),
        WEEK_MONTH_DAY_YEAR("EEEMMMdyyyy"),
        WEEK_LONG_MONTH_DAY("EEEEMMMMd"),
        WEEK_LONG_MONTH_DAY_YEAR("EEEEMMMMdyyyy");

        private final String skeleton;

        Localizable(String skeleton)
        {
            this.skeleton = skeleton;
        }

        private static Locale localeOf(Context context)
        {
            return context.getResources().getConfiguration().getLocales().get(0);
        }

        private String patternFor(Locale locale)
        {
            synchronized (DateTimeFormat.class)
            {
                String key = locale.toLanguageTag() + "|" + skeleton;
                String pattern = localizedPatterns.get(key);
                if (pattern == null)
                {
                    pattern = DateFormat.getBestDateTimePattern(locale, skeleton);
                    localizedPatterns.put(key, pattern);
                }
                return pattern;
            }
        }

        public SimpleDateFormat getFormat(Context context)
        {
            Locale locale = localeOf(context);
            return new SimpleDateFormat(patternFor(locale), locale);
        }

        public DateTimeFormatter getNewFormat(Context context)
        {
            Locale locale = localeOf(context);
            return DateTimeFormatter.ofPattern(patternFor(locale), locale);
        }
    }
}
