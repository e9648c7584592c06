package com.syrino.android.extensions

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

private fun ZonedDateTime.localDate() = toLocalDate()

private fun today() = ZonedDateTime.now().toLocalDate()

fun ZonedDateTime.isToday(): Boolean = withZoneSameInstant(java.time.ZoneId.systemDefault()).localDate() == today()

fun ZonedDateTime.isTomorrow(): Boolean = withZoneSameInstant(java.time.ZoneId.systemDefault()).localDate() == today().plusDays(1)

fun ZonedDateTime.isCurrentYear(): Boolean = withZoneSameInstant(java.time.ZoneId.systemDefault()).year == today().year

/** Whether both fall on the same calendar day in this date's zone. */
fun ZonedDateTime.isSameDay(other: ZonedDateTime): Boolean = localDate() == other.withZoneSameInstant(zone).localDate()

/** "2024-05-01T10:00:00Z" in UTC, as the server writes timestamps. */
fun ZonedDateTime.toIso8601(): String = withZoneSameInstant(TimeKeeper.UTC_ZONE_ID).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"))

/** The time, e.g. "3:45pm", with the time zone when [showTimeZone]. */
@JvmOverloads
fun ZonedDateTime.formatStandardTime(context: Context, showTimeZone: Boolean = false): String =
    TimeWizard.formatStandard(this, if (showTimeZone) TimeFormat.Standard.TimeWithTimeZone else TimeFormat.Standard.Time, context)

/** "Today", "Tomorrow" or the day with the weekday, and the year when not this year. */
fun ZonedDateTime.formatSmartDateMedium(context: Context): String = TimeWizard.formatSmart(this, TimeFormat.Smart.MediumDate, context)

fun ZonedDateTime.formatSmartDateLong(context: Context): String = TimeWizard.formatSmart(this, TimeFormat.Smart.LongDate, context)

/** The short smart date and the time, e.g. "Tomorrow, 3:45pm". */
@JvmOverloads
fun ZonedDateTime.formatSmartDateTimeShort(context: Context, showTimeZone: Boolean = false): MNString =
    MNString.fromStringRes(
        R.string.comma_conjunction_template,
        TimeWizard.formatSmart(this, TimeFormat.Smart.ShortDate, context),
        formatStandardTime(context, showTimeZone)
    )
