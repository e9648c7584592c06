package com.syrino.android.features.hashtags.util

import android.text.Editable
import android.text.SpannableStringBuilder

/** Inserts the "#" that starts a hashtag where the user's cursor is. */
class HashtagInsertionUtil {
    /**
     * Replaces the selection with "#", with a space before it when it would otherwise join the
     * previous word. Returns the new text and the cursor position just after the "#" (never 0).
     */
    fun addHashtagPoundSymbol(editable: Editable, selectionStart: Int, selectionEnd: Int): Pair<Editable, Int> {
        val start = minOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
        val end = maxOf(selectionStart, selectionEnd).coerceIn(0, editable.length)
        val needsSpace = start > 0 && !editable[start - 1].isWhitespace()
        val insertion = if (needsSpace) " #" else "#"
        val result = SpannableStringBuilder(editable).replace(start, end, insertion)
        return Pair(result, start + insertion.length)
    }
}
