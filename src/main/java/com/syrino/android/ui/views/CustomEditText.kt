package com.syrino.android.ui.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import com.linkedin.android.spyglass.ui.MentionsEditText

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
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
    }

    fun isBlank(): Boolean = trimmedText.isEmpty()

    /** Runs the action after every change of the text, with the new text. */
    fun addAfterTextChangedWatcher(action: (Editable?) -> Unit) {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = action(s)
        })
    }
}
