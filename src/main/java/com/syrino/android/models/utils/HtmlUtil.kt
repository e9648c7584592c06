package com.syrino.android.models.utils

import androidx.core.text.HtmlCompat

/** Turning HTML text into plain text and back. */
object HtmlUtil {

    /** The text without its markup, entities decoded and ends trimmed; "" for null. */
    @JvmStatic
    fun stripHtml(html: String?): String =
        if (html.isNullOrEmpty()) "" else HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    /** The HTML with script and style blocks and comments taken out. */
    @JvmStatic
    fun stripInvalidHtml(html: String?): String =
        (html ?: "")
            .replace(Regex("(?is)<(script|style)[^>]*>.*?</\\1>"), "")
            .replace(Regex("(?s)<!--.*?-->"), "")

    /** Line breaks turned into HTML breaks. */
    @JvmStatic
    fun replaceNewlineWithBreak(text: String?): String = (text ?: "").replace("\r\n", "<br>").replace("\n", "<br>")
}
