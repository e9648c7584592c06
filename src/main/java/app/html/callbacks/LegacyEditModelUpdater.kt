/*
 * Reacts to the legacy edit component's model and text, with mode choosing the job: 1 applies
 * input type, IME and length settings, 2 handles each text edit, and other values copy the model's
 * text into the field. The edit path syncs the hint and floating label with emptiness, applies the
 * optional mask, updates pattern, mask and counter state, stores the text in the model and then
 * notifies the change handler.
 */
package app.html.callbacks

import android.text.Editable
import android.text.InputFilter
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.utils.AnimationHelper
import com.redmadrobot.inputmask.helper.Mask
import com.redmadrobot.inputmask.model.CaretString
import java.io.Serializable

class LegacyEditModelUpdater(private val component: LegacyEditComponent, private val mode: Int)
    : MNConsumer<Any>, Serializable {
    override fun acceptThrows(it: Any) {
        when (mode) {
            0 -> {
                val model = it as LegacyEditModel
                // The cursor moves to the end so typing continues after the restored text; the
                // fallback branch sets the text without this.
                component.inputEditText.setText(model.inputText.get(component))
                component.inputEditText.setCursorToEnd()
            }
            1 -> {
                val model = it as LegacyEditModel
                component.inputEditText.inputType = component.inputStyle
                component.inputEditText.imeOptions = component.imeOptions

                if (model.hasInputLimit) {
                    component.inputEditText.filters = arrayOf(InputFilter.LengthFilter(model.inputLimit))
                } else {
                    // An empty filter array drops any earlier length limit.
                    component.inputEditText.filters = arrayOf()
                }

                component.inputEditText.setTextIsSelectable(model.isEnabled)
                component.inputEditText.isFocusable = model.isEnabled
            }
            2 -> {
                val editable = it as Editable

                // The whole edit path is skipped while hasFocus is set, which is how the masked
                // write-back below avoids running it again.
                if (!component.hasFocus) {
                    when {
                        // hintHidden records which hint state is shown, so the fades run only when
                        // the text changes between empty and non-empty.
                        component.inputEditText.isBlank() -> {
                            if (!component.rootView.isInEditMode && component.hintHidden) {
                                AnimationHelper.fadeIn(component.hintText)
                                if (!component.isFloatingStyle) {
                                    AnimationHelper.fadeOut(component.floatLayout)
                                }
                                component.hintHidden = false
                            }
                        }
                        !component.hintHidden -> {
                            AnimationHelper.fadeOut(1L, component.hintText)
                            if (!component.isFloatingStyle) {
                                AnimationHelper.fadeIn(component.floatLayout)
                            } else {
                                component.floatLayout.visible()
                            }
                            component.hintHidden = true
                        }
                        else -> {}
                    }

                    // The right icon is hidden only for a blank field that has a clear button.
                    val hideRightIcon = component.model.hasClearButton && component.inputEditText.isBlank()
                    component.rightIcon.visible(!hideRightIcon)

                    var currentText = when {
                        component.autoTrim -> component.inputEditText.trimmedText
                        else               -> component.inputEditText.text.toString()
                    }
                    // patternMatched keeps its last value when the model has no pattern.
                    if (component.model.hasPattern) {
                        component.patternMatched = component.model.isPatternMatch(currentText)
                    }

                    component.mask?.let {
                        // The mask is used only if the component has one and the model enables it,
                        // and it is applied with the caret at the end of the text.
                        val mask = if (component.model.hasInputMask) it else null
                        mask?.apply(CaretString(currentText, currentText.length), false)
                            ?.apply {
                                currentText = when {
                                    component.keepMaskFormat -> formattedText.string
                                    else                     -> extractedValue
                                }
                                // Suppresses this handler while the masked text is written back
                                component.hasFocus = true
                                editable.clear()
                                // The field always shows the formatted text, while currentText may
                                // hold only the extracted value, such as digits without their
                                // separators.
                                editable.append(formattedText.string)
                                component.hasFocus = false
                                component.maskComplete = complete
                            }
                    }

                    // Mode 3 of LegacyEditViewUpdater is its remaining-characters counter branch.
                    component.inputLimit.toggleVisibilityWithAction(component.model.showInputLimit, LegacyEditViewUpdater(component, 3))

                    // The model stores the trimmed or mask-processed text, which can differ from
                    // what the field displays.
                    component.model.inputText = MNString.fromString(currentText)

                    // While model events are suspended the model text is still updated, but the
                    // change handler is not called.
                    if (!component.model.areEventsSuspended()) {
                        MNCallback.safeInvoke(
                            component.textChangeHandler,
                            component,
                            component.model.inputText.get(component)
                        )
                    }
                }
            }
            else -> {
                val model = it as LegacyEditModel
                component.inputEditText.setText(model.inputText.get(component))
            }
        }
    }
}
