package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback

/**
 * A text console: lines written to it pile up above an input line. A line typed and sent (enter)
 * goes to the input handler, after being echoed to the output when echo is on.
 */
class ConsoleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ScrollView(context, attrs) {

    private val output = SpannableStringBuilder()
    private val outputView = TextView(context).apply { typeface = Typeface.MONOSPACE }
    private val inputView = EditText(context).apply {
        typeface = Typeface.MONOSPACE
        isSingleLine = true
        imeOptions = EditorInfo.IME_ACTION_SEND
        background = null
    }
    private var echoEnabled = false
    private var autoScroll = false
    private var inputHandler: MNBiConsumer<ConsoleView, String>? = null

    init {
        isFillViewport = true
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(outputView)
            addView(inputView)
        })
        inputView.setOnEditorActionListener { _, actionId, event ->
            val enter = actionId == EditorInfo.IME_ACTION_SEND ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (enter) submitInput()
            enter
        }
    }

    /** Puts the text into the input line, with the cursor after it. */
    fun inputFromText(text: CharSequence?) {
        inputView.setText(text)
        inputView.setSelection(inputView.length())
    }

    fun setInputEnabled(enabled: Boolean) {
        inputView.isEnabled = enabled
        inputView.visibility = if (enabled) VISIBLE else GONE
    }

    fun setEchoEnabled(enabled: Boolean) {
        echoEnabled = enabled
    }

    fun setAutoScroll(enabled: Boolean) {
        autoScroll = enabled
    }

    fun setInputHandler(handler: MNBiConsumer<ConsoleView, String>?) {
        inputHandler = handler
    }

    fun write(text: CharSequence) {
        output.append(text)
        outputView.text = output
        if (autoScroll) post { onPosted(this) }
    }

    @JvmOverloads
    fun writeLine(text: CharSequence = "") {
        write(text)
        write("\n")
    }

    fun clear() {
        output.clear()
        outputView.text = output
    }

    fun scrollToEnd() {
        post { onPosted(this) }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean =
        inputView.requestFocus(direction, previouslyFocusedRect)

    private fun submitInput() {
        val line = inputView.text.toString()
        inputView.setText("")
        if (echoEnabled) writeLine(line)
        MNCallback.safeInvoke(inputHandler, this, line)
    }

    companion object {
        /** Runs once a write has been laid out: brings the input line into view. */
        @JvmStatic
        fun onPosted(console: ConsoleView) {
            console.fullScroll(FOCUS_DOWN)
        }
    }
}
