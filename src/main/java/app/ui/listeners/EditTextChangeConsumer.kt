/*
 * Holds the edit component's text and model handlers in one Serializable MNConsumer, choosing the
 * work by index. Index 0 takes the field's Editable after each edit and updates the floating
 * label, the right icon, pattern validation, input masking, the character counter and the model's
 * inputText before signalling listeners. Indices 1 and 2 copy the model's text into the field, and
 * any other index applies the model's input type, IME action, length limit and enabled state. The
 * isUpdatingText flag on the component is shared state that keeps the masked rewrite from
 * re-entering this handler.
 */
package app.ui.listeners

import android.text.Editable
import android.text.InputFilter
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.utils.AnimationHelper
import com.redmadrobot.inputmask.model.CaretString
import java.io.Serializable

class EditTextChangeConsumer(
    val component: EditComponent,
    val index: Int
) : MNConsumer<Any>, Serializable
{
    override fun acceptThrows(value: Any)
    {
        when (index)
        {
            0 ->
            {
                // Index 0 expects an Editable, and other indices expect an EditModel, so the cast
                // throws if the caller passes the wrong type.
                val editable = value as Editable

                // Returning here skips the text that this same handler writes back through
                // editable.clear() and append() below, which would otherwise trigger it again.
                if (component.isUpdatingText) return

                if (component.binding.fieldInput.isBlank())
                {
                    // The fades only run outside the layout editor, and only when the label state
                    // actually changes, so repeated edits on a blank field do nothing.
                    if (!component.rootView.isInEditMode && component.isFloatLabelShown)
                    {
                        AnimationHelper.fadeIn(component.binding.fieldHint)

                        if (!component.model.componentStyle.hasFixedFields)
                        {
                            AnimationHelper.fadeOut(component.binding.floatLayout)
                        }
                        component.isFloatLabelShown = false
                    }
                }
                else if (!component.isFloatLabelShown)
                {
                    // Once the field holds text, the hint disappears almost at once. With fixed
                    // fields the float layout is shown directly rather than faded in.
                    AnimationHelper.fadeOut(1L, component.binding.fieldHint)

                    if (!component.model.componentStyle.hasFixedFields)
                    {
                        AnimationHelper.fadeIn(component.binding.floatLayout)
                    }
                    else
                    {
                        component.binding.floatLayout.visible()
                    }
                    component.isFloatLabelShown = true
                }

                // The right icon is hidden only when its behavior is CLEAR_INPUT and the field is
                // blank. For example, a blank field with HIDE_PASSWORD still shows the icon.
                val rightIconBehaviorIsClear = component.model.rightIconBehavior == EditComponentRightIconBehavior.CLEAR_INPUT && component.binding.fieldInput.isBlank()
                component.binding.fieldIconRight.visible(!rightIconBehaviorIsClear)

                val sourceText = if (component.model.autoTrim)
                {
                    component.binding.fieldInput.trimmedText
                }
                else
                {
                    component.binding.fieldInput.text.toString()
                }

                var outputText = sourceText

                if (component.model.hasPattern)
                {
                    // Pattern validation checks the unmasked, optionally trimmed text, not the
                    // masked string produced below.
                    val matched = component.model.isPatternMatchTest(sourceText)
                    component.model.markInputPatternValidationChanged(matched)
                }

                component.inputMask?.let { mask ->
                    if (component.model.hasInputMask)
                    {
                        // The mask formats the text with the caret placed at its end and with
                        // autocompletion turned off. It returns both the formatted string and the
                        // extracted raw value.
                        val (formatted, extractedValue, _, complete) = mask.apply(CaretString(sourceText, sourceText.length), false)
                        val newInput = formatted.string
                        // keepMaskFormat only decides what the model stores. The field itself is
                        // always rewritten with the formatted string.
                        outputText = if (component.model.keepMaskFormat)
                        {
                            newInput
                        }
                        else
                        {
                            extractedValue
                        }

                        // Do not model all edits thru apply again
                        component.isUpdatingText = true
                        editable.clear()
                        editable.append(newInput)
                        component.isUpdatingText = false
                    }
                }

                // Action index 1 routes to the counter branch of InputLimitVisibilityAction, which
                // recomputes the remaining-characters text and colour while the counter is
                // visible.
                component.binding.fieldInputLimit
                    .toggleVisibilityWithAction(
                        component.model.showInputLimit,
                        InputLimitVisibilityAction(component, 1)
                    )

                // The model's text is updated even while events are suspended, so it stays in
                // sync. Only the change signal is held back.
                component.model.inputText = MNString.fromString(outputText)

                if (!component.model.areEventsSuspended())
                {
                    component.model.signalTextChanged(component.model.inputText.get(component))
                }
            }
            1 ->
            {
                value as EditModel

                // Index 1 pushes the model text into the field. That write fires the text watcher,
                // which leads back into index 0.
                component.binding.fieldInput.setText(value.inputText.get(component))
            }
            2 ->
            {
                value as EditModel

                component.binding.fieldInput.setText(value.inputText.get(component))
                // Index 2 does the same as index 1 and then moves the caret to the end of the new
                // text.
                component.binding.fieldInput.setCursorToEnd()
            }
            else ->
            {
                value as EditModel

                component.binding.fieldInput.setInputType(value.inputStyle.style)
                component.binding.fieldInput.setImeOptions(value.imeOptions.action)

                // A LengthFilter replaces the field's filters only when a limit exists. Without a
                // limit, the current filters are left as they are.
                if (value.hasInputLimit)
                {
                    component.binding.fieldInput.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(value.inputLimit)))
                }

                // A disabled model makes the field neither selectable nor focusable, so it cannot
                // take focus for editing.
                component.binding.fieldInput.setTextIsSelectable(value.isEnabled)
                component.binding.fieldInput.setFocusable(value.isEnabled)
            }
        }
    }
}
