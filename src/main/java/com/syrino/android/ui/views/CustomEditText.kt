package com.syrino.android.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.MemberMention
import com.syrino.android.features.hashtags.util.SuggestionsUtil

/**
 * The app's text field: a MentionsEditText (so @-mention queries can be read from it) with
 * helpers for its trimmed text and for reacting after each change.
 */
open class CustomEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle,
) : MentionsEditText(context, attrs, defStyleAttr) {

    /** The text without surrounding white space. */
    val trimmedText: String
        @JvmName("trimmedTextValue") get() = text?.toString()?.trim() ?: ""

    fun getTrimmedText(): String = trimmedText

    /** Keeps the text at most maxLength characters long. */
    fun setMaxLength(maxLength: Int) {
        this.maxLength = maxLength
    }

    fun isBlank(): Boolean = trimmedText.isEmpty()

    /** Runs the action after every change of the text, with the new text. */
    /** Returns the watcher, so that the caller can remove it again. */
    fun addAfterTextChangedWatcher(action: (Editable?) -> Unit): TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = action(s)
        }.also { addTextChangedListener(it) }

    /** The maximum length given to [setMaxLength], -1 when none. */
    var maxLength: Int = -1
        @JvmName("assignMaxLength") set(value) {
            field = value
            filters = if (value < 0) emptyArray<InputFilter>() else arrayOf<InputFilter>(InputFilter.LengthFilter(value))
        }

    fun isNotBlank(): Boolean = !isBlank()

    fun clear() = setText("")

    fun setText(text: MNString) = setText(text.get(context))

    fun setCursorToEnd() = setSelection(text?.length ?: 0)

    fun appendSpace() = append(" ")

    /** Appends a "?" unless the text is blank or already ends with one; true when the text now ends with it. */
    fun appendQuestionMark(): Boolean {
        val current = text?.toString()?.trimEnd() ?: ""
        if (current.isEmpty()) return false
        if (!current.endsWith("?")) {
            val cursor = selectionStart
            append("?")
            if (cursor >= 0) setSelection(cursor)
        }
        return true
    }

    /** Focuses the field, showing the keyboard when asked. */
    @JvmOverloads
    fun forceFocus(showKeyboard: Boolean = true) {
        requestFocus()
        if (showKeyboard) post { inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT) }
    }

    /** Takes the focus away, hiding the keyboard when asked. */
    @JvmOverloads
    fun forceClearFocus(hideKeyboard: Boolean = true) {
        clearFocus()
        if (hideKeyboard) inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
    }

    private val inputMethodManager get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    fun setTextColorByRange(start: Int, end: Int, color: Int) {
        val editable = text ?: return
        if (start < 0 || end > editable.length || start >= end) return
        editable.getSpans(start, end, ForegroundColorSpan::class.java).forEach { editable.removeSpan(it) }
        editable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /** Colours every hashtag of the whole text, and the rest in the text colour. */
    fun setHashtagsTextWithColorization() {
        SuggestionsUtil.doOnTextChanged(this, text, 0, 0, text?.length ?: 0)
            .forEach { setTextColorByRange(it.start, it.end, it.color.get(context)) }
    }

    /** The text with each mention written as an anchor to the member's profile, as drafts store it. */
    val textWithMentionAnchors: String
        @JvmName("textWithMentionAnchorsValue") get() {
            val editable = mentionsText
            val result = StringBuilder()
            var position = 0
            editable.mentionSpans.sortedBy { editable.getSpanStart(it) }.forEach { span ->
                val start = editable.getSpanStart(span)
                val end = editable.getSpanEnd(span)
                if (start < position) return@forEach
                result.append(editable, position, start)
                val memberId = (span.mention as? MemberMention)?.memberId
                result.append("<a href=\"/members/$memberId\">").append(editable, start, end).append("</a>")
                position = end
            }
            return result.append(editable, position, editable.length).toString()
        }

    fun getTextWithMentionAnchors(): String = textWithMentionAnchors

    /** Sets text that holds mentions as member anchors (see [textWithMentionAnchors]), making each a mention again. */
    fun setMentionText(content: String) {
        val plain = StringBuilder()
        val mentions = mutableListOf<Triple<Int, Int, MemberMention>>()
        var position = 0
        MENTION_ANCHOR.findAll(content).forEach { match ->
            plain.append(content, position, match.range.first)
            val name = match.groupValues[2]
            val member = MemberData().apply { id = match.groupValues[1].toLong(); fullName = name }
            mentions += Triple(plain.length, plain.length + name.length, MemberMention(member))
            plain.append(name)
            position = match.range.last + 1
        }
        setText(plain.append(content, position, content.length).toString())
        mentions.forEach { (start, end, mention) -> text?.setSpan(MentionSpan(mention), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
    }

    fun setMentionTextWithMileRix(content: String) = setMentionText(content)

    private var onTextSelectionAction: MNBiConsumer<Int, Int>? = null
    private var onMentionClickAction: MNConsumer<Any?>? = null

    /** Runs the action with the selection's start and end whenever the selection changes. */
    fun setOnTextSelectionAction(action: MNBiConsumer<Int, Int>?) { onTextSelectionAction = action }

    /** Runs the action with the mention that a tap lands on. */
    fun setOnMentionClickAction(action: MNConsumer<Any?>?) { onMentionClickAction = action }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onTextSelectionAction?.accept(selStart, selEnd)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            onMentionClickAction?.let { action ->
                val offset = getOffsetForPosition(event.x, event.y)
                mentionsText.getMentionSpanAtOffset(offset)?.let { action.accept(it.mention) }
            }
        }
        return handled
    }

    private companion object {
        val MENTION_ANCHOR = Regex("<a\\s[^>]*href\\s*=\\s*[\"'][^\"']*/members/(\\d+)[^\"']*[\"'][^>]*>(.*?)</a>", RegexOption.IGNORE_CASE)
    }
}
