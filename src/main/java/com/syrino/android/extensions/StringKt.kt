@file:JvmName("StringKt")

package com.syrino.android.extensions

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.annotation.CheckResult
import com.syrino.android.TechDebt
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.time.DateTimeFormat
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import timber.log.Timber
import java.net.URI
import java.net.URISyntaxException
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeParseException

const val ELLIPSIS = "…"

/**
 * Extension function to add a query parameter of [key] and [values] to a URI [String]. If there is
 * only one value in [values] then the value is simply added as [key]="VALUE", but if there are more
 * than one, we need to append multiple values to the same key. Many API endpoints allow you to
 * provide parameters the same way you might in a URI, so to achieve that correctly, we need to
 * append "[]" to the key names, or in other words, make [key] = [key][].
 *
 * Example:
 * ```
 * // Single value
 * "my.website.example/events".addQueryParameter("eventTypes", "ROLLCALL")
 * // Result: "my.website.example/events?eventTypes=ROLLCALL"
 *
 * // Multiple values
 * "my.website.example/events".addQueryParameter("eventTypes", "ROLLCALL", "MEETING")
 * // Result: "my.website.example/events?eventTypes[]=ROLLCALL&eventTypes[]=MEETING"
 * ```
 */
@Throws(URISyntaxException::class)
fun String.addQueryParameter(key: String, vararg values: String): String {
    // Protect against blank or empty inputs
    if (isBlank() || key.isBlank() || values.isEmpty()) return this

    // Take the String and force it into a URI instance
    val formattedUri = URI(this)

    // Create our final query parameter string
    var finalQueryParameters: String = formattedUri.rawQuery ?: String.empty()

    // Append values individually
    if (values.size > 1) {
        // When there are several values, each one is sent under "key[]" so the API sees an array.
        // A single value keeps the plain key.
        values.forEach { value: String ->
            finalQueryParameters = finalQueryParameters.appendQueryParameter(key = "$key[]", value = value.encodeQueryValue())
        }
    } else {
        // Values are percent-encoded here so that characters such as '&', '=' and '+' stay inside
        // the value.
        finalQueryParameters = finalQueryParameters.appendQueryParameter(key = key, value = values.first().encodeQueryValue())
    }

    // Force the new URI String with query parameters
    val finalFormattedUri: URI = URI(
        /* scheme    = */ formattedUri.scheme,
        /* authority = */ formattedUri.authority,
        /* path      = */ formattedUri.path,
        /* query     = */ null,
        /* fragment  = */ null
    )
    // Cast to String
    var finalUriString: String = finalFormattedUri.toString()
    // The query is already encoded, so it is attached as it is, followed by the raw fragment
    finalUriString += "?$finalQueryParameters"
    formattedUri.rawFragment?.let { finalUriString += "#$it" }

    // Output the new String
    return finalUriString
}

/**
 * Extension function to add up to multiple query parameters with [key] and [String] values to a URI
 * [String]. Each key and its [List] of [String] values is added through [addQueryParameter].
 */
@Throws(URISyntaxException::class)
fun String.addQueryParameters(map: Map<String, List<String>>): String {
    // Handle input
    var finalString: String = this

    // Iterate through the keys and values
    map.forEach { (key, values) ->
        finalString = finalString.addQueryParameter(key, *values.toTypedArray())
    }

    // Return the new String
    return finalString
}

/**
 * Appends a list of path segments before the query of a URL, starting with the path.
 *
 *     var url = "https://example.com/look/I/have/a/bunch/?of=stuff&and=things"
 *     url = url.appendPathBeforeQuery("/whats/going/on/here", "/really")
 *     // result is:
 *     // "https://example.com/look/I/have/a/bunch/whats/going/on/here/really?of=stuff&and=things"
 *
 * @param paths A list of segment strings to append, joined by / if no / is present.
 */
@Throws(URISyntaxException::class)
fun String.appendPathBeforeQuery(vararg paths: String): String {
    // Protect against empty inputs
    if (isBlank() || paths.isEmpty()) return this

    // Create URI instance
    val uri = URI(this)

    // Grab the path and strip off the query
    val newPathBuilder = StringBuilder()
    // The query and fragment are not part of the path, so segments are inserted before them and
    // both are reattached unchanged below.
    newPathBuilder.append(uri.path)

    // Filter to valid segments
    val filteredSegments: List<String> = paths.filter { it.isNotBlank() }

    // Start appending to the path, fixing things along the way
    filteredSegments.forEach { segment ->
        val finalSegment = URLDecoder.decode(segment, "UTF-8")

        // Each segment is joined with exactly one slash at the boundary. For example, "/a/" plus
        // "/b" gives "/a/b", and "/a" plus "b" gives "/a/b".
        when {
            // It looks like they want to append the path as a full segment, which is annoying,
            // as we need to ensure we always add a / before appending
            !newPathBuilder.endsWith("/") && !finalSegment.startsWith("/") -> {
                newPathBuilder.append("/")
                newPathBuilder.append(finalSegment)
            }
            // This path is kinda dumb, but it might be correct, remove the slash if the string
            // starts with one and the current new path has one
            newPathBuilder.endsWith("/") && finalSegment.startsWith("/") -> {
                // Only one leading slash is removed, so a segment like "//b" still adds a doubled
                // slash.
                val segmentWithoutLeadingSlash = finalSegment.substring(1)
                newPathBuilder.append(segmentWithoutLeadingSlash)
            }
            // Just append it cause we're in danger and its all going to work out okay
            else -> {
                // This branch is reached when exactly one side already has a slash at the joint.
                newPathBuilder.append(finalSegment)
            }
        }
    }

    val newPathString = newPathBuilder.toString()
    // The multi-argument URI constructor re-quotes illegal characters in the decoded path, so
    // decoded spaces come back as %20.
    val formattedUri: URI = URI(
        /* scheme    = */ uri.scheme,
        /* authority = */ uri.authority,
        /* path      = */ newPathString,
        /* query     = */ null,
        /* fragment  = */ null
    )

    var formattedUriString: String = formattedUri.toString()
    uri.rawQuery?.let { formattedUriString += "?$it" }
    uri.rawFragment?.let { formattedUriString += "#$it" }
    return formattedUriString
}

/**
 * The key and value are concatenated as they are, with no encoding. An existing query that is
 * blank is replaced instead of being joined with '&'.
 */
fun String.appendQueryParameter(key: String, value: String): String {
    return when (isBlank()) {
        true    -> "$key=$value"
        false   -> "$this&$key=$value"
    }
}

private fun String.encodeQueryValue(): String =
    URLEncoder.encode(this, "UTF-8").replace("+", "%20")

inline fun String.doIfNotBlank(action: (String) -> Unit) {
    if (isNotBlank()) action(this)
}

inline fun String?.doIfNotBlankOrNull(action: String.() -> Unit) {
    // The check above rules out null, so the non-null assertion cannot fail.
    if (isNotBlankOrNull()) action(this!!)
}

fun String?.getIfNotBlank(fallback: String = String.empty()): String = when (isNotBlankOrNull()) {
    // isNotBlankOrNull returned true only for a non-null value, so this assertion is safe to rely
    // on.
    true -> this!!
    false -> fallback
}

fun String.getMimeType(fallbackType: String = "*/*"): String {
    val filename = lowercase()

    // Determine file extension
    val fileExtension = MimeTypeMap.getFileExtensionFromUrl(filename)

    // Determine mime type
    val mimeTypeMap = MimeTypeMap.getSingleton()
    // Lowercasing the filename first lets uppercase extensions such as "PNG" match the lowercase
    // keys in the table.
    var mimeType = mimeTypeMap.getMimeTypeFromExtension(fileExtension)
    // An unknown or empty extension yields the fallback instead of a null.
    if (mimeType.isNullOrBlank()) {
        mimeType = fallbackType
    }

    // Debug
    Timber.d("Got mime type from String: '${filename}', extension: '${fileExtension}', mime type: '${mimeType}'")

    // Output
    return mimeType
}

/**
 * Extension function for getting the last value of a query parameter from the current [String].
 * This [String] must be a resource identifier, path, or similar such that it is appropriately able
 * to be properly parsed with [Uri.parse].
 */
fun String.getURLQueryParam(key: String): String {
    val objPathParts = Uri.parse(this)
    val list = objPathParts.getQueryParameters(key)
    // When a key repeats, the last value wins, even though the variable name says first. A missing
    // key gives an empty string.
    val paramFirstIndex = list.lastOrNull()

    return paramFirstIndex ?: ""
}

fun String.inTextEllipsis(frontCount: Int, endCount: Int): String {
    // The extra 1 makes sure the ellipsis always replaces at least two characters. For example,
    // with 2 and 2, "abcde" is left as it is, while "abcdef" becomes "ab…ef".
    if (length <= frontCount + endCount + 1) return this
    return take(frontCount) + ELLIPSIS + takeLast(endCount)
}

@JvmOverloads
fun String?.isEqualAny(vararg values: String, ignoreCase: Boolean = false): Boolean {
    // A null receiver never equals any of the given values, so the result is false. An empty
    // values list also gives false.
    return values.any { this.equals(it, ignoreCase) }
}

fun String?.isNotBlankOrNull(): Boolean {
    return !isNullOrBlank()
}

/**
 * This accepts an optional minus sign, digits, and an optional decimal part. It rejects "+1",
 * ".5", "1." and exponents.
 */
fun String.isNumeric() = "-?\\d+(\\.\\d+)?".toRegex().matches(this)

fun joinNotBlankToCommaSeparatedString(vararg inputs: String?): String {
    val joinedString = StringBuilder()

    for (string in inputs) {
        if (string.isNotBlankOrNull()) {
            joinedString.append(string)
            joinedString.append(", ")
        }
    }

    // Blank here means no input was appended, so there is no trailing ", " to remove.
    if (joinedString.isNotBlank()) {
        // Remove the final ", "
        joinedString.deleteLast(2)
    }

    return joinedString.toString()
}

fun String?.notEquals(other: String?, ignoreCase: Boolean = false): Boolean {
    return !equals(other, ignoreCase)
}

fun String?.orNullIfBlank() = if (isNullOrBlank()) null else this

/**
 * Converts a hex color [String] into an Android int color.
 *
 * @param fallbackColor The color to return if parsing fails, defaults to [PLACEHOLDER_COLOR].
 *
 * @return An int representing an Android color.
 */
fun String.parseAsHexColor(fallbackColor: Int = PLACEHOLDER_COLOR()): Int {
    // Only the "#RRGGBB" and "#AARRGGBB" forms are accepted; any other length falls through to the
    // fallback.
    if (isBlank() || first() != '#') return fallbackColor

    // This runs before the length is checked; a '#' followed by a non-hex digit, or a value too
    // long for a Long, returns the fallback.
    var colorLong: Long = substring(1).toLongOrNull(16) ?: return fallbackColor
    when (length) {
        // RGB, force full alpha
        7 -> {
            // Six hex digits leave the top byte zero, which is fully transparent, so alpha is
            // forced to 0xFF. For example, "#336699" becomes 0xFF336699.
            colorLong = colorLong or 0x00000000ff000000L
        }
        9 -> {

        }
        else -> {
            return fallbackColor
        }
    }

    // Narrowing to Int keeps the low 32 bits, so 0xFF336699 turns into a negative Int, which is
    // the normal Android color encoding.
    return colorLong.toInt()
}


@JvmOverloads
fun String.parseAsISO8601(zoneId: ZoneId = ZoneId.systemDefault()): ZonedDateTime {
    return try {
        when (isBlank()) {
            // Fallback to the current date in the intended zone for blank
            true -> ZonedDateTime.now(zoneId)
            false -> {
                // Special care is taken here to first parse the date into a naive
                // LocalDateTime, because ISO dates are ALWAYS assumed UTC, then convert
                LocalDateTime
                    .parse(this, DateTimeFormat.Fixed.ISO_8601.newFormat)
                    .atZone(TimeKeeper.UTC_ZONE_ID)
                    .withZoneSameInstant(zoneId)
            }
        }
    } catch (exception: DateTimeParseException) {
        Timber.e(exception, "Failed to parse date: '$this'")
        // Unparseable input also falls back to the current time, so callers cannot tell a failure
        // apart from a real timestamp.
        ZonedDateTime.now(zoneId)
    }
}

@CheckResult
fun String.redact(): String = when {
    // Debug builds skip redaction entirely so the full value can be logged.
    Config.isDebug() -> this
    // Lengths 0, 1, 2 and 3 redact completely.
    length <= 3 -> "█"
    // For a length of 4, only the first and last characters stay visible, e.g. "abcd" becomes
    // "a█d".
    length == 4 -> "${first()}█${last()}"
    length == 5 -> "${take(2)}█${takeLast(2)}"
    else -> "${take(3)}█${takeLast(3)}"
}

fun String.removeAllSpaces(): String {
    val whitespacesRegex = "\\s".toRegex()
    // "\\s" removes all whitespace, including tabs and line breaks, not only spaces.
    return replace(regex = whitespacesRegex, replacement = String.empty())
}

/**
 * Remove the last word from this string, searching before the final [offset] characters, which
 * are kept. Returns an empty string if no space or line break precedes them.
 *
 * E.g., "hello world".removeLastWord() -> "hello"
 * 
 * @param offset the number of trailing characters to skip and keep while searching for the last word.
 */
fun String.removeLastWord(offset: Int = 0): String {
    // An offset outside 0..length would make the substrings below throw, so the text is returned
    // unchanged.
    if (offset !in 0..length) {
        return this
    }

    val subMessage = substring(0, length - offset)
    val subMessageEnding = substring(length - offset)
    // Only spaces and line feeds count as word breaks; tabs and other whitespace do not.
    val lastWordOffset = subMessage.lastIndexOfAny(charArrayOf(' ', '\n'))
    // A single word with no separator before the kept tail is removed completely, and the tail
    // goes with it.
    if (lastWordOffset < 0) {
        return String.empty()
    }
    // The separator itself is dropped along with the last word, e.g. "hello world" becomes
    // "hello".
    val newMessageLeading = subMessage.substring(0, lastWordOffset)
    return newMessageLeading + subMessageEnding
}

fun String?.startsWithAny(vararg values: String): Boolean {
    // A null receiver never matches, so the result is false.
    return values.any { this?.startsWith(it) == true }
}

fun String.toHttpUrlBuilder(): HttpUrl.Builder? {
    // Invalid or non-http(s) strings yield null instead of throwing.
    return toHttpUrlOrNull()?.newBuilder()
}

fun String.toMNString(): MNString {
    return MNString.fromString(this)
}

/**
 * Extension function for formatting a date [String] with [TimeFormat.Standard.ShortDate],
 * using the application context.
 */
@Deprecated(
    message = "This function is deprecated, use the version that requires you to pass in a Context instead.",
    replaceWith = ReplaceWith("toMonthDayYearDate(context)")
)
fun String.toMonthDayYearDate(): String {
    return toMonthDayYearDate(TechDebt.getContext())
}

/**
 * Extension function for formatting a date [String] relatively with [TimeFormat.Relative.Long].
 */
fun String.toRelativeLongTime(context: Context): String {
    return TimeWizard.formatRelative(
        iso8601 = this,
        format = TimeFormat.Relative.Long,
        context = context,
    )
}

/**
 * Extension function for formatting a date [String] relatively with [TimeFormat.Relative.Short].
 */
fun String.toRelativeShortTime(context: Context): String {
    return TimeWizard.formatRelative(
        iso8601 = this,
        format = TimeFormat.Relative.Short,
        context = context,
    )
}

/**
 * Extension function for formatting a date [String] with [TimeFormat.Smart.LongDate].
 */
fun String.toSmartDateLong(context: Context): String {
    return TimeWizard.formatSmart(
        iso8601 = this,
        format = TimeFormat.Smart.LongDate,
        context = context,
    )
}

/**
 * Extension function for formatting a date [String] with [TimeFormat.Smart.MediumDate].
 */
fun String.toSmartDateMedium(context: Context): String {
    return TimeWizard.formatSmart(
        iso8601 = this,
        format = TimeFormat.Smart.MediumDate,
        context = context,
    )
}

/**
 * Extension function for formatting a date [String] with [TimeFormat.Smart.ShortDate].
 */
fun String.toSmartDateShort(context: Context): String {
    return TimeWizard.formatSmart(
        iso8601 = this,
        format = TimeFormat.Smart.ShortDate,
        context = context,
    )
}

/**
 * Extension function for formatting a date [String] with [TimeFormat.Standard.Time].
 */
fun String.toStandardTime(context: Context): String {
    return TimeWizard.formatStandard(
        iso8601 = this,
        format = TimeFormat.Standard.Time,
        context = context,
    )
}

/**
 * Extension function for formatting a date [String] with [TimeFormat.Standard.TimeWithTimeZone].
 */
fun String.toStandardTimeWithTimeZone(context: Context): String {
    return TimeWizard.formatStandard(
        iso8601 = this,
        format = TimeFormat.Standard.TimeWithTimeZone,
        context = context,
    )
}

/**
 * Extension function for formatting a date [String] with [TimeFormat.Standard.ShortDate].
 */
fun String.toMonthDayYearDate(context: Context): String {
    return TimeWizard.formatStandard(
        iso8601 = this,
        format = TimeFormat.Standard.ShortDate,
        context = context,
    )
}

fun String.Companion.empty(): String = ""
