package com.syrino.android.extensions

import java.time.ZonedDateTime

/**
 * How far a video's processing has come, in percent from 0 to 100: the time since [startedAt] over
 * the time from [startedAt] to [predictedCompletionTime] (both ISO-8601).
 */
fun getEstimatedVideoProgressInPercent(startedAt: String, predictedCompletionTime: String): Double {
    val start = startedAt.parseAsISO8601().toInstant().toEpochMilli()
    val end = predictedCompletionTime.parseAsISO8601().toInstant().toEpochMilli()
    val now = ZonedDateTime.now().toInstant().toEpochMilli()
    if (end <= start) return 100.0
    return ((now - start) * 100.0 / (end - start)).coerceIn(0.0, 100.0)
}

/** Appends [text] and a line break; returns the builder for chaining. */
fun StringBuilder.appendWithNewLine(text: String): StringBuilder = append(text).append('\n')

/** Removes the last [count] characters (all when there are fewer). */
fun StringBuilder.deleteLast(count: Int): StringBuilder = delete((length - count).coerceAtLeast(0), length)
