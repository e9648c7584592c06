package com.syrino.android.features.hashtags.util

import android.widget.EditText
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.ifDarkLight

/**
 * Hashtag help for text inputs: which ranges to colour as the text changes, putting a chosen
 * hashtag in place of the one being typed, and how long to wait before suggesting.
 */
object SuggestionsUtil {
    private val HASHTAG = Regex("#\\w+")
    private const val SHORT_QUERY_DELAY_MS = 500L
    private const val QUERY_DELAY_MS = 250L

    /**
     * The colourings for the words touched by an edit of [text] at [start] ([count] characters
     * now, [before] before): hashtags in the theme's button colour, the rest in the text colour.
     */
    @JvmStatic
    fun doOnTextChanged(contentEditText: EditText, text: CharSequence?, start: Int, before: Int, count: Int): ArrayList<TextColorizationWrapper> {
        val result = arrayListOf<TextColorizationWrapper>()
        if (text.isNullOrEmpty()) return result
        var regionStart = start.coerceIn(0, text.length)
        var regionEnd = (start + count).coerceIn(regionStart, text.length)
        while (regionStart > 0 && !text[regionStart - 1].isWhitespace()) regionStart--
        while (regionEnd < text.length && !text[regionEnd].isWhitespace()) regionEnd++
        if (regionStart == regionEnd) return result

        val textColor = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
        val hashtagColor = Network.current().theme.buttonColor
        var plainStart = regionStart
        for (match in HASHTAG.findAll(text.subSequence(regionStart, regionEnd))) {
            val matchStart = regionStart + match.range.first
            val matchEnd = regionStart + match.range.last + 1
            if (matchStart > plainStart) result += TextColorizationWrapper(plainStart, matchStart, textColor)
            result += TextColorizationWrapper(matchStart, matchEnd, hashtagColor)
            plainStart = matchEnd
        }
        if (plainStart < regionEnd) result += TextColorizationWrapper(plainStart, regionEnd, textColor)
        return result
    }

    /**
     * Puts [hashtag] (with its "#") in place of the hashtag being typed before the cursor, or at
     * the cursor when none is being typed, followed by a space.
     */
    @JvmStatic
    fun addHashtag(hashtag: String, contentEditText: EditText) {
        val editable = contentEditText.text ?: return
        val cursor = contentEditText.selectionStart.coerceIn(0, editable.length)
        var tokenStart = cursor
        while (tokenStart > 0 && !editable[tokenStart - 1].isWhitespace()) {
            tokenStart--
            if (editable[tokenStart] == '#') break
        }
        if (tokenStart == cursor || editable[tokenStart] != '#') tokenStart = cursor
        val replacement = "$hashtag "
        editable.replace(tokenStart, cursor, replacement)
        contentEditText.setSelection((tokenStart + replacement.length).coerceAtMost(editable.length))
    }

    /** How long to wait after typing before asking for suggestions: longer for one or no letter. */
    @JvmStatic
    fun getDuration(keywords: String): Long = if (keywords.length <= 1) SHORT_QUERY_DELAY_MS else QUERY_DELAY_MS
}
