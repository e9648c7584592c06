package com.syrino.android.models.utils

import android.content.Context
import android.util.Patterns
import androidx.annotation.PluralsRes
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.regex.Matcher
import java.util.regex.Pattern

/** Plain text helpers. */
object StringUtil {

    private val HASHTAG_PATTERN: Pattern = Pattern.compile("#[\\p{L}\\p{N}_]*")

    @JvmStatic
    fun isValidEmailAddress(email: CharSequence?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** Short form of a count: 999, 1.2K, 3.4M, 1.1B, with one decimal rounded by [roundingMode]. */
    @JvmStatic
    @JvmOverloads
    fun minifyNumber(number: Number, roundingMode: RoundingMode = RoundingMode.HALF_UP): String {
        val value = number.toLong()
        val (divisor, suffix) = when {
            kotlin.math.abs(value) >= 1_000_000_000L -> 1_000_000_000L to "B"
            kotlin.math.abs(value) >= 1_000_000L -> 1_000_000L to "M"
            kotlin.math.abs(value) >= 1_000L -> 1_000L to "K"
            else -> return value.toString()
        }
        return BigDecimal(value).divide(BigDecimal(divisor), 1, roundingMode).stripTrailingZeros().toPlainString() + suffix
    }

    /** The text cut to [maxLength] characters with an ellipsis when it is longer. */
    @JvmStatic
    fun truncateTextWithEllipsis(text: String?, maxLength: Int): String {
        val value = text ?: ""
        return if (value.length <= maxLength) value else value.take(maxLength).trimEnd() + "…"
    }

    /** A matcher for the hashtags ("#" and the word after it) in [text]. */
    @JvmStatic
    fun getHashtagsMatcher(text: CharSequence): Matcher = HASHTAG_PATTERN.matcher(text)

    /** The text trimmed, without zero-width characters and with runs of blank lines cut to one. */
    @JvmStatic
    fun removeJunk(text: String?): String =
        (text ?: "").replace(Regex("[\\u200B\\u200C\\u200D\\uFEFF]"), "").replace(Regex("\\n{3,}"), "\n\n").trim()

    /** The parts on lines of their own. */
    @JvmStatic
    fun addNewlines(vararg parts: String?): String = parts.filterNotNull().joinToString("\n")

    @JvmStatic
    fun capFirstLetter(text: String?): String = (text ?: "").replaceFirstChar { it.uppercaseChar() }

    @JvmStatic
    fun getPluralString(context: Context, @PluralsRes pluralsRes: Int, count: Int): String =
        context.resources.getQuantityString(pluralsRes, count, count)
}
