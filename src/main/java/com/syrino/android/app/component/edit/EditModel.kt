package com.syrino.android.app.component.edit

import android.view.KeyEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.app.component.edit.styles.EditComponentEmptyStyle
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import java.util.regex.Pattern

/**
 * Model for EditComponent.
 */
class EditModel : BaseComponentModel<EditModel>()
{
    @set:JvmName("assignFocusedComponentStyle")
    var focusedComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    @set:JvmName("assignDefaultComponentStyle")
    var defaultComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    @set:JvmName("assignErrorComponentStyle")
    var errorComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    @set:JvmName("assignSuccessComponentStyle")
    var successComponentStyle: EditComponentStyle = EditComponentEmptyStyle()
    @set:JvmName("assignInputStyle")
    var inputStyle: EditComponentInputStyle = EditComponentInputStyle.EMAIL
    @set:JvmName("assignImeOptions")
    var imeOptions: EditComponentImeOptions = EditComponentImeOptions.NONE
    var rightIconBehavior: EditComponentRightIconBehavior = EditComponentRightIconBehavior.NONE
    @get:JvmName("inputTextValue") @set:JvmName("assignInputText")
    var inputText: MNString = MNString.EMPTY
    /**
     * Any value of zero or below is stored as Int.MIN_VALUE and read back as 0, so setting -5 or 0
     * both yield 0 and hasInputLimit false.
     */
    var inputLimit: Int = Int.MIN_VALUE
        get() = field.coerceAtLeast(0)
        set(value) { field = if (value <= 0) { Int.MIN_VALUE } else { value } }
    var autoTrim: Boolean = true
    var keepMaskFormat: Boolean = true
    var inputMask: MNString = MNString.EMPTY
    var titleText: MNString = MNString.EMPTY
    @set:JvmName("assignHintText")
    var hintText: MNString = MNString.EMPTY
    @set:JvmName("assignLeftMessageText")
    var leftMessageText: MNString = MNString.EMPTY
    @set:JvmName("assignRightMessageText")
    var rightMessageText: MNString = MNString.EMPTY
    var inputPatternMatched: Boolean = true
    /**
     * Reads false whenever no input limit is set, even if true was assigned; the stored flag
     * returns once a positive limit is set.
     */
    var showInputLimit: Boolean = false
        get() = hasInputLimit && field
    @set:JvmName("assignSuccessfullyValidated")
    var successfullyValidated: Boolean = false
    @set:JvmName("assignHasError")
    var hasError: Boolean = false
    var hasFocus: Boolean = false
    @set:JvmName("assignRightMessageHandler")
    var rightMessageHandler: MNAction? = null
    @set:JvmName("assignTextChangeHandler")
    var textChangeHandler: MNBiConsumer<EditModel, String>? = null
    @set:JvmName("assignEditorActionHandler")
    var editorActionHandler: MNTriResponder<Boolean, EditModel, Int, KeyEvent>? = null
    @set:JvmName("assignOnFocusChangedHandler")
    var onFocusChangedHandler: MNBiConsumer<EditModel, Boolean>? = null
    var inputPatternValidationChangedHandler: MNBiConsumer<EditModel, Boolean>? = null
    var pattern: Pattern? = null

    /**
     * Get the component style based on it's focus/validation state.
     */
    val componentStyle: EditComponentStyle
        get() = when {
            // Order sets priority: success beats error, error beats focus, so a validated field
            // with hasError still shows the success style.
            successfullyValidated -> successComponentStyle
            hasError -> errorComponentStyle
            hasFocus -> focusedComponentStyle
            else -> defaultComponentStyle
        }

    /**
     * Clears the input.
     */
    fun getInputText(): MNString = inputText

    fun setFocusedComponentStyle(value: EditComponentStyle): EditModel = apply { focusedComponentStyle = value }

    fun setDefaultComponentStyle(value: EditComponentStyle): EditModel = apply { defaultComponentStyle = value }

    fun setErrorComponentStyle(value: EditComponentStyle): EditModel = apply { errorComponentStyle = value }

    fun setSuccessComponentStyle(value: EditComponentStyle): EditModel = apply { successComponentStyle = value }

    fun setInputStyle(value: EditComponentInputStyle): EditModel = apply { inputStyle = value }

    fun setRightMessageText(value: MNString): EditModel = apply { rightMessageText = value }

    fun setSuccessfullyValidated(value: Boolean): EditModel = apply { successfullyValidated = value }

    fun setRightMessageHandler(value: MNAction?): EditModel = apply { rightMessageHandler = value }

    fun setTextChangeHandler(value: MNBiConsumer<EditModel, String>?): EditModel = apply { textChangeHandler = value }

    fun setOnFocusChangedHandler(value: MNBiConsumer<EditModel, Boolean>?): EditModel = apply { onFocusChangedHandler = value }

    fun isSuccessfullyValidated(): Boolean = successfullyValidated

    fun setInputText(text: MNString): EditModel = apply { inputText = text }

    fun setHintText(text: MNString): EditModel = apply { hintText = text }

    fun setLeftMessageText(text: MNString): EditModel = apply { leftMessageText = text }

    fun setHasError(error: Boolean): EditModel = apply { hasError = error }

    fun setImeOptions(options: EditComponentImeOptions): EditModel = apply { imeOptions = options }

    fun setEditorActionHandler(handler: MNTriResponder<Boolean, EditModel, Int, KeyEvent>?): EditModel =
        apply { editorActionHandler = handler }

    fun clearInputText()
    {
        inputText = MNString.EMPTY
    }

    /**
     * Clears any left message and error.
     */
    fun clearLeftMessageErrorAndSignal()
    {
        // Passes hasError false and keeps the default signalChange, so listeners of
        // PROPERTY_LEFT_MESSAGE are still told about the clearing.
        setLeftMessageErrorAndSignal(MNString.EMPTY, false)
    }

    /**
     * Clears the left message text.
     */
    fun clearLeftMessageText()
    {
        leftMessageText = MNString.EMPTY
    }

    /**
     * Clears the right hand icon behaviour.
     */
    fun clearRightIconBehaviour()
    {
        rightIconBehavior = EditComponentRightIconBehavior.NONE
    }

    /**
     * Tests if the given input matches the set pattern.
     */
    fun isPatternMatchTest(input: String): Boolean
    {
        // With no pattern set every input fails, so a missing pattern reads as no match rather
        // than a pass.
        return pattern
            ?.matcher(input)
            ?.matches()
                ?: false
    }

    /**
     * Marks that the pattern test validation state has changed and signals the [inputPatternValidationChangedHandler].
     */
    fun markInputPatternValidationChanged(matches: Boolean)
    {
        // The flag is stored before the handler runs so the handler sees the new value on this
        // model.
        inputPatternMatched = matches
        inputPatternValidationChangedHandler?.accept(this, matches)
    }

    /**
     * Sets the error message for the left message text and marks if the message should be in error.
     */
    @JvmOverloads
    fun setLeftMessageErrorAndSignal(leftMessageText: MNString, hasError: Boolean = true, signalChange: Boolean = true)
    {
        this.leftMessageText = leftMessageText
        this.hasError = hasError
        // The other setters here change state silently; only this path raises a property change,
        // and callers may pass false to batch updates.
        if (signalChange) { markPropertyChanged(PROPERTY_LEFT_MESSAGE) }
    }

    /**
     * Sets the pattern to a known repeatable pattern.
     */
    fun setPattern(cannedPattern: EditComponentCannedPatterns)
    {
        setPattern(cannedPattern.pattern)
    }

    /**
     * Signals that the given editor action has fired in the editor and returns true if the event has been consumed by
     * the component that requested the event.
     */
    fun signalEditorAction(actionId: Int, keyEvent: KeyEvent?): Boolean
    {
        // With no handler the action is reported as not consumed, so the editor keeps its default
        // handling.
        return editorActionHandler?.accept(this, actionId, keyEvent) ?: false
    }

    /**
     * Marks if the editor is on focus or not. Depending on the current style, the left message and error may be
     * cleared, and the focus changed handler is signaled.
     */
    fun signalFocusChanged(focus: Boolean)
    {
        hasFocus = focus
        // Evaluated after hasFocus is updated, so componentStyle here is the focused style (or
        // success/error) for a gain and the default one for a loss.
        if ((focus && componentStyle.clearLeftMessageOnFocusGain) || (!focus && componentStyle.clearLeftMessageOnFocusLost))
        {
            leftMessageText = MNString.EMPTY
            hasError = false
        }
        // Any focus change, gained or lost, drops the success state, so a later componentStyle
        // read falls back to error, focus or default.
        successfullyValidated = false
        onFocusChangedHandler?.accept(this, focus)
    }

    /**
     * Send the right message click to the provided handler.
     */
    fun signalRightMessageClicked()
    {
        rightMessageHandler?.run()
    }

    /**
     * Sends the changed text to the text change handler.
     */
    fun signalTextChanged(text: String)
    {
        textChangeHandler?.accept(this, text)
    }

    /**
     * Checks if the input limit is greater than zero.
     */
    val hasInputLimit: Boolean
        get() = inputLimit > 0

    /**
     * Checks if the input mask is not blank.
     */
    val hasInputMask: Boolean
        get() = inputMask.isNotBlank

    /**
     * Checks if the given input text is not blank.
     */
    val hasInputText: Boolean
        get() = inputText.isNotBlank

    /**
     * Check if the left message text is not blank.
     */
    val hasLeftMessageText: Boolean
        get() = leftMessageText.isNotBlank

    /**
     * Check if the right icon behavior is not NONE.
     */
    val hasRightIconBehavior: Boolean
        get() = rightIconBehavior != EditComponentRightIconBehavior.NONE

    /**
     * Checks if the right hand message text is not blank.
     */
    val hasRightMessageText: Boolean
        get() = rightMessageText.isNotBlank

    /**
     * Checks if the given title text is not blank.
     */
    val hasTitleText: Boolean
        get() = titleText.isNotBlank

    /**
     * Check if the hintText text is not blank.
     */
    val hasHintText: Boolean
        get() = hintText.isNotBlank

    /**
     * Check if the component has a pattern set.
     */
    val hasPattern: Boolean
        get() = pattern != null

    /**
     * Sets the pattern for the component from a String. The String is converted into a Pattern, optionally using
     * the flags MULTILINE and CASE_INSENSITIVE.
     */
    @JvmOverloads
    fun setPattern(regex: String, multiline: Boolean = false, caseInsensitive: Boolean = false)
    {
        // Flags start at 0 and MULTILINE and CASE_INSENSITIVE are added independently, so both
        // options may be combined.
        val patternFlags = if (multiline) 0 or Pattern.MULTILINE else 0 or 0
        val flags = if (caseInsensitive) patternFlags or Pattern.CASE_INSENSITIVE else patternFlags

        // An invalid regex throws from Pattern.compile and leaves the previous pattern in place.
        pattern = Pattern.compile(regex, flags)
    }

    /**
     * Clear the currently set pattern from this component.
     */
    fun clearPattern()
    {
        pattern = null
    }

    companion object
    {
        const val PROPERTY_LEFT_MESSAGE = "LEFT_MESSAGE"
    }
}
