/*
 * Turns instants and ISO 8601 strings into device-zoned or UTC date-times and into localized
 * display text, and measures time differences in calendar days or in fixed millisecond units. The
 * "now" values are read from TimeKeeper. Relative formatting measures the gap between a parsed
 * instant and an end time, then walks ascending thresholds to choose a label. Far-future dates
 * fall back to the absolute date formatters in the same object. Text is built from string
 * resources through MNString templates or Context.resolveString, so every formatting call needs a
 * Context.
 */
package com.syrino.android.app.time

import android.content.Context
import android.text.format.DateFormat
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.DateTimeFormat.Fixed.AM_PM
import com.syrino.android.app.time.DateTimeFormat.Fixed.TIME_12
import com.syrino.android.app.time.DateTimeFormat.Fixed.TIME_ZONE
import com.syrino.android.app.time.DateTimeFormat.Localizable.LONG_MONTH_DAY
import com.syrino.android.app.time.DateTimeFormat.Localizable.MONTH_DAY
import com.syrino.android.app.time.DateTimeFormat.Localizable.MONTH_DAY_YEAR
import com.syrino.android.app.time.DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY
import com.syrino.android.app.time.DateTimeFormat.Localizable.WEEK_LONG_MONTH_DAY_YEAR
import com.syrino.android.app.time.DateTimeFormat.Localizable.WEEK_MONTH_DAY
import com.syrino.android.app.time.DateTimeFormat.Localizable.WEEK_MONTH_DAY_YEAR
import com.syrino.android.app.time.format.TimeFormat.Relative
import com.syrino.android.app.time.format.TimeFormat.Smart
import com.syrino.android.app.time.format.TimeFormat.Standard
import com.syrino.android.extensions.isCurrentYear
import com.syrino.android.extensions.isToday
import com.syrino.android.extensions.isTomorrow
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.extensions.resolveString
import timber.log.Timber
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil

object TimeWizard
{
    @JvmStatic
    fun convertTwoDigitYearToFourDigitYear(year: Int): Int
    {
        // Values above 99 are already four-digit years and pass through unchanged; values from 0
        // to 99 are counted from 2000, for example 24 becomes 2024.
        return if (year > 99)
        {
            year
        }
        else
        {
            // Negative input also lands here, so -1 yields 1999.
            2000 + year
        }
    }

    @JvmStatic
    fun is24hFormat(context: Context): Boolean
    {
        // Follows the device's 12/24-hour clock setting for the given context rather than the
        // locale default.
        return DateFormat.is24HourFormat(context)
    }

    //-------------------------------------------------------------------------------------------------
    // region zoned datetimes
    //-------------------------------------------------------------------------------------------------

    fun getLocalDateTime(): ZonedDateTime
    {
        // Takes the TimeKeeper millisecond reading and places it in the device's default zone;
        // getUTCDateTime uses the same reading and differs only in zone, so both describe the same
        // instant.
        return ZonedDateTime.ofInstant(Instant.ofEpochMilli(TimeKeeper.getInstance().serverTimeMillis), ZoneId.systemDefault())
    }

    fun getUTCDateTime(): ZonedDateTime
    {
        // ZonedDateTime.from on a value that is already a ZonedDateTime yields an equivalent
        // date-time fixed at TimeKeeper.UTC_ZONE_ID.
        return ZonedDateTime.from(Instant.ofEpochMilli(TimeKeeper.getInstance().serverTimeMillis).atZone(TimeKeeper.UTC_ZONE_ID))
    }

    fun minimizeTimeZone(datetime: ZonedDateTime, context: Context): String
    {
        // Formats only the zone part of the date-time with the fixed zone pattern, without a
        // Context.
        val formattedComplete = datetime.format(TIME_ZONE.getNewFormat())

        // The prefix test ignores case and compares against the localized GMT string, so only
        // offset-style zone names are rewritten; named zones are returned as formatted.
        if (formattedComplete.startsWith(MNString.fromStringRes(R.string.time_gmt).get(context), true)) // GMT offset
        {
            // The sign is taken from the signed total, while hours and leftover minutes use the
            // absolute value so the sign is not repeated. For example, an offset of -12600 seconds
            // gives -210 minutes, 3 hours and 30 leftover minutes, filled into the negative
            // template with the conjunction of 3 and 30.
            val offsetMinutes = datetime.offset.totalSeconds / 60
            val offsetHours = abs(offsetMinutes) / 60
            val offsetMinutesLeftOver = abs(offsetMinutes) % 60
            // A whole-hour offset such as +05:00 skips the conjunction template and inserts just
            // "5"; a zero offset takes the positive template with "0".
            return MNString.fromStringRes(
                R.string.time_gmt_template,
                MNString.fromStringRes(
                    if (offsetMinutes < 0) R.string.symbol_negative_template else R.string.symbol_positive_template,
                    if (offsetMinutesLeftOver > 0) MNString.fromStringRes(
                        R.string.time_conjunction_template,
                        offsetHours,
                        offsetMinutesLeftOver
                    ) else "$offsetHours"
                )
            )
                .get(context)
        }
        return formattedComplete
    }

    @JvmStatic
    @JvmOverloads
    fun calendarDaysBetween(
        from: ZonedDateTime,
        to: ZonedDateTime,
        zoneId: ZoneId = ZoneId.systemDefault()
    ): Int
    {
        // Both ends are moved into zoneId and truncated to midnight before counting, so 23:59 and
        // 00:01 on the next day count as 1 day even though only two minutes pass. The result is
        // negative when to is on an earlier day than from.
        return ChronoUnit.DAYS.between(
            from.withZoneSameInstant(zoneId).truncatedTo(ChronoUnit.DAYS),
            to.withZoneSameInstant(zoneId).truncatedTo(ChronoUnit.DAYS)
        ).toInt()
    }

    // endregion

    //-------------------------------------------------------------------------------------------------
    // region epoch times
    //-------------------------------------------------------------------------------------------------

    /**
     * Return the time difference between a source date and an end date in a specific unit.
     *
     * @param unit             A millisecond value representing a time unit (e.g. one second is 1000 ms)
     * @param start            The source date represented as a unix timestamp (milliseconds from unix offset)
     * @param end              Optional end time, if it's not included it will default to the current time
     * @param useAbsoluteValue If set to true the difference value will be absolute (defaults to true)
     *
     * @return The difference in the given unit, rounded up. For example, if there's a 61 second difference, the value
     * in seconds will be 61 but the value in minutes will be 2 and the value in hours will be 1.
     */
    @JvmStatic
    @JvmOverloads
    fun epochTimeDifference(
        unit: Long,
        start: Long,
        end: Long = TimeKeeper.getLocalTimeSeconds() * 1000,
        useAbsoluteValue: Boolean = true
    ): Long
    {
        // Positive means end comes after start. The default end is read at each call and uses
        // whole seconds, so sub-second precision is dropped from "now".
        var difference = end - start
        if (useAbsoluteValue)
        {
            difference = abs(difference)
        }

        return when (unit)
        {
            // A unit of 1 returns the raw millisecond difference with no rounding.
            1L -> difference
            // ceil rounds toward positive infinity, so with useAbsoluteValue false a difference of
            // -61000 ms in minutes gives -1.0167, which becomes -1.
            1000L, 60000L, 3600000L, 86400000L, 604800000L -> ceil(difference.toDouble() / unit).toLong()
            // The two larger accepted units use the same rounded-up division as the smaller ones.
            2628288000L ->  ceil(difference.toDouble() / unit).toLong()
            31536000000L ->  ceil(difference.toDouble() / unit).toLong()
            else ->
            {
                // Any other unit is logged and the function returns 0, which callers cannot tell
                // apart from a zero difference.
                Timber.e("Unsupported Time Unit: $unit")
                return 0L
            }
        }
    }

    // endregion

    //-------------------------------------------------------------------------------------------------
    // region format string
    //-------------------------------------------------------------------------------------------------

    /* Should we allow "shortDate", "shortTime", "longDate" modes for the relative templates? */
    @JvmStatic
    @JvmOverloads
    fun formatSmart(
        iso8601: String,
        format: Smart = Smart.MediumDate,
        context: Context
    ): String
    {
        // Parses the string in the device's default zone and then delegates to the ZonedDateTime
        // overload.
        return formatSmart(
            iso8601.parseAsISO8601(
                ZoneId.systemDefault()
            ),
            format,
            context
        )
    }

    @JvmStatic
    @JvmOverloads
    fun formatSmart(
        datetime: ZonedDateTime,
        format: Smart = Smart.MediumDate,
        context: Context
    ): String
    {
        // In every mode the today and tomorrow checks run first, so the current-year check only
        // applies to other dates; yesterday and earlier get a plain date format.
        return when (format)
        {
            Smart.ShortDate ->
            {
                if (datetime.isToday())
                {
                    MNString.fromStringRes(R.string.time_today)
                        .get(context)
                }
                else if (datetime.isTomorrow())
                {
                    MNString.fromStringRes(R.string.time_tomorrow)
                        .get(context)
                }
                else
                {
                    // ShortDate never adds a year, even for dates in another year.
                    datetime.format(MONTH_DAY.getNewFormat(context))
                }
            }
            Smart.MediumDate ->
            {
                if (datetime.isToday())
                {
                    MNString.fromStringRes(R.string.time_today)
                        .get(context)
                }
                else if (datetime.isTomorrow())
                {
                    MNString.fromStringRes(R.string.time_tomorrow)
                        .get(context)
                }
                else if (datetime.isCurrentYear())
                {
                    datetime.format(WEEK_MONTH_DAY.getNewFormat(context))
                }
                else
                {
                    datetime.format(WEEK_MONTH_DAY_YEAR.getNewFormat(context))
                }
            }
            Smart.LongDate ->
            {
                if (datetime.isToday())
                {
                    // LongDate keeps the full month and day after the "today" label, joined by the
                    // comma template.
                    MNString.fromStringRes(
                        R.string.comma_conjunction_template,
                        MNString.fromStringRes(R.string.time_today),
                        datetime.format(LONG_MONTH_DAY.getNewFormat(context))
                    )
                        .get(context)
                }
                else if (datetime.isTomorrow())
                {
                    MNString.fromStringRes(
                        R.string.comma_conjunction_template,
                        MNString.fromStringRes(R.string.time_tomorrow),
                        datetime.format(LONG_MONTH_DAY.getNewFormat(context))
                    )
                        .get(context)
                }
                else if (datetime.isCurrentYear())
                {
                    datetime.format(WEEK_LONG_MONTH_DAY.getNewFormat(context))
                }
                else
                {
                    datetime.format(WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(context))
                }
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun formatStandard(
        iso8601: String, format: Standard = Standard.MediumDate, context: Context
    ): String
    {
        // Parses in the device's default zone like formatSmart, then delegates.
        return formatStandard(
            iso8601.parseAsISO8601(ZoneId.systemDefault()),
            format,
            context
        )
    }

    @JvmStatic
    @JvmOverloads
    fun formatStandard(
        datetime: ZonedDateTime, format: Standard = Standard.MediumDate, context: Context
    ): String
    {
        return when (format)
        {
            Standard.Time ->
            {
                // h:mm[A] (e.g. 3:45pm)
                MNString.fromStringRes(
                    R.string.conjunction_template,
                    datetime.format(TIME_12.getNewFormat()),
                    datetime.format(AM_PM.getNewFormat())
                )
                    .get(context)
                    .lowercase(Locale.ROOT)
            }
            Standard.TimeWithTimeZone ->
            {
                // h:mm[A z] (e.g. 3:45pm OR GMT-3:30)
                val beforeTimeZone = MNString.fromStringRes(
                    R.string.conjunction_template,
                    datetime.format(TIME_12.getNewFormat()),
                    datetime
                        .format(AM_PM.getNewFormat())
                        .lowercase(Locale.ROOT)
                )

                // The unresolved time template is passed as an argument to the space template, and
                // the combined text is resolved by the final get call.
                MNString.fromStringRes(R.string.space_conjunction_template, beforeTimeZone, minimizeTimeZone(datetime, context))
                    .get(context)
            }
            Standard.TinyDate ->
            {
                // TinyDate gives month and day without a year; ShortDate adds the year.
                datetime.format(MONTH_DAY.getNewFormat(context))
            }
            Standard.ShortDate ->
            {
                datetime.format(MONTH_DAY_YEAR.getNewFormat(context))
            }
            Standard.MediumDate ->
            {
                datetime.format(WEEK_MONTH_DAY_YEAR.getNewFormat(context))
            }
            Standard.LongDate ->
            {
                datetime.format(WEEK_LONG_MONTH_DAY_YEAR.getNewFormat(context))
            }
        }
    }

    @JvmStatic
    @JvmOverloads
    fun formatRelative(
        iso8601: String,
        format: Relative = Relative.Short,
        endTime: Long = TimeKeeper.getLocalTimeSeconds() * 1000,
        minimumAbsoluteDelta: Long = 0L,
        context: Context
    ): String
    {
        // The parsed value is used as a millisecond timestamp and compared against endTime, which
        // also defaults to "now" in whole seconds.
        val fromDate = TimeKeeper.parseISO8601(iso8601, true).time
        // Unit 1 with useAbsoluteValue false keeps the signed millisecond difference, endTime
        // minus fromDate, so the sign records past versus future.
        var timeDifference = epochTimeDifference(1L, fromDate, endTime, false)

        // Force a minimum age if necessary, converting the base difference if necessary
        if (abs(timeDifference) < minimumAbsoluteDelta)
        {
            // The sign is kept while the size is raised. For example, with a minimum of 60000 a
            // difference of -2000 becomes -60000, and 0 becomes +60000 because it is not negative.
            timeDifference = when
            {
                timeDifference < 0 -> -1 * minimumAbsoluteDelta
                else -> minimumAbsoluteDelta
            }
        }

        // A negative difference means the date lies after the end time
        val fromNow = timeDifference < 0
        // Thresholds below compare this magnitude, while the counts shown in templates are
        // recomputed from fromDate and endTime and rounded up.
        val absoluteTimeDifference = abs(timeDifference)

        // Branches are tested in ascending order and the first match wins, so each branch covers
        // the band from the previous bound up to its own.
        return when
        {
            // Now (recent)

            absoluteTimeDifference < 45000L -> // 45sec
            {
                // Past moments read as "now" or "just now", while future ones read as "a few
                // seconds".
                context.resolveString(
                        when (format)
                        {
                            Relative.Short -> if (fromNow) R.string.time_a_few_seconds else R.string.time_now
                            Relative.Long  -> if (fromNow) R.string.time_a_few_seconds else R.string.time_just_now
                        })
            }

            // 1m

            absoluteTimeDifference < 90000L -> // 90sec
            {
                context.resolveString(
                    when (format)
                    {
                        Relative.Short -> if (fromNow) R.string.time_one_minute else R.string.time_one_minute_short
                        Relative.Long  -> if (fromNow) R.string.time_one_minute else R.string.time_one_minute_ago_short
                    }
                )
            }

            // Nx minutes

            absoluteTimeDifference < 2700000L -> // 45min
            {
                // The count rounds up, so a gap of 130000 ms shows as 3 minutes, and any gap from
                // 90 seconds up to 45 minutes shows at least 2.
                context.resolveString(
                    when (format)
                    {
                        Relative.Short -> if (fromNow) R.string.time_x_minutes_template else R.string.time_x_minutes_short_template
                        Relative.Long -> if (fromNow) R.string.time_x_minutes_template else R.string.time_x_minutes_ago_short_template
                    },
                    epochTimeDifference(60000L, fromDate, endTime)
                )
            }

            // 1h

            absoluteTimeDifference < 5400000L -> // 90min
            {
                // Covers 45 to 90 minutes, so 80 minutes still reads as one hour.
                context.resolveString(
                    when (format)
                    {
                        Relative.Short -> if (fromNow) R.string.time_one_hour else R.string.time_one_hour_short
                        Relative.Long -> if (fromNow) R.string.time_one_hour else R.string.time_one_hour_ago_short
                    }
                )
            }

            // Nh

            absoluteTimeDifference < 79200000L -> // 22hr
            {
                // A gap of 19200000 ms, 5.33 hours, rounds up to 6 hours; gaps just under 22 hours
                // show 22.
                context.resolveString(
                    when (format)
                    {
                        Relative.Short -> if (fromNow) R.string.time_x_hours_template else R.string.time_x_hours_short_template
                        Relative.Long -> if (fromNow) R.string.time_x_hours_template else R.string.time_x_hours_ago_short_template
                    },
                    epochTimeDifference(3600000L, fromDate, endTime)
                )
            }

            // 1d

            absoluteTimeDifference < 129600000L -> // 36hr
            {
                // Covers 22 to 36 hours as a single day.
                context.resolveString(
                    when (format)
                    {
                        Relative.Short -> if (fromNow) R.string.time_one_day else R.string.time_one_day_short
                        Relative.Long -> if (fromNow) R.string.time_one_day else R.string.time_one_day_ago_short
                    }
                )
            }

            // Nd (days of the current week)

            absoluteTimeDifference < 518400000L -> // 6days
            {
                // A gap of 3.5 days rounds up to 4; the band ends below 6 days.
                context.resolveString(
                    when (format)
                    {
                        Relative.Short -> if (fromNow) R.string.time_x_days_template else R.string.time_x_days_short_template
                        Relative.Long -> if (fromNow) R.string.time_x_days_template else R.string.time_x_days_ago_short_template
                    },
                    epochTimeDifference(86400000L, fromDate, endTime)
                )
            }

            // 1w

            absoluteTimeDifference < 691200000L -> // 8days
            {
                // From this band on, future dates show an absolute date built by re-parsing
                // iso8601, while past dates get the relative label.
                when (format)
                {
                    Relative.Short -> if (fromNow) formatStandard(iso8601, Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_one_week_short).get(context)
                    Relative.Long -> if (fromNow) formatStandard(iso8601, Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_one_week_ago_short).get(context)
                }
            }
            // Nw

            absoluteTimeDifference < 2160000000L -> // 25days
            {
                // Weeks round up, so a 20-day gap gives 2.86, which shows as 3 weeks.
                val nWeeks = epochTimeDifference(604800000L, fromDate, endTime)
                when (format)
                {
                    Relative.Short -> if (fromNow) formatStandard(iso8601, Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_x_weeks_short_template, nWeeks).get(context)
                    Relative.Long -> if (fromNow) formatStandard(iso8601, Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_x_weeks_ago_short_template,nWeeks).get(context)
                }
            }

            // 1mth

            absoluteTimeDifference < 5184000000L -> // 60days
            {
                // Covers 25 to 60 days as a single month in the past.
                when (format)
                {
                    Relative.Short -> if (fromNow) formatStandard(iso8601, Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_one_month_short).get(context)
                    Relative.Long -> if (fromNow) formatStandard(iso8601, Standard.TinyDate, context) else MNString.fromStringRes(R.string.time_one_month_ago_short).get(context)
                }
            }

            // Nmth

            absoluteTimeDifference < 31536000000L -> // 365days
            {
                when (format)
                {
                    // Past dates show a rounded-up month count; future dates switch from TinyDate
                    // to ShortDate, which includes the year.
                    Relative.Short -> if (fromNow) formatStandard(iso8601, Standard.ShortDate, context) else MNString.fromStringRes(R.string.time_x_month_short_template, epochTimeDifference(2628288000L, fromDate, endTime)).get(context)
                    Relative.Long -> if (fromNow) formatStandard(iso8601, Standard.ShortDate, context) else MNString.fromStringRes(R.string.time_x_months_ago_short_template,epochTimeDifference(2628288000L, fromDate, endTime)).get(context)
                }
            }

            // Ny

            absoluteTimeDifference >= 31536000000L -> // 365days
            {
                // At 365 days or more, the Short format shows a rounded-up year count for past
                // dates.
                when (format)
                {
                    Relative.Short -> if (fromNow) formatStandard(iso8601, Standard.ShortDate, context) else MNString.fromStringRes(R.string.time_x_years_short_template,epochTimeDifference(31536000000L, fromDate, endTime)).get(context)
                    // The Long format shows the ShortDate text whether the date is past or future.
                    Relative.Long -> if (fromNow) formatStandard(iso8601, Standard.ShortDate, context) else formatStandard(iso8601, Standard.ShortDate, context)
                }
            }

            else ->  ""
        }
    }

    // endregion
}
