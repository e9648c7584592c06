/*
 * Callback that the edit component passes to toggleVisibilityWithAction, with index choosing the
 * work: index 0 restores the right-hand icon, and other indices refresh the remaining-characters
 * counter and its colour. Both branches read the current model and bindings at call time, so they
 * reflect the latest input limit and text.
 */
package app.ui.listeners

import android.widget.ImageView
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.ui.views.CustomTextView

class InputLimitVisibilityAction(
    val component: EditComponent,
    val index: Int
) : (Any?) -> Unit
{
    override fun invoke(view: Any?)
    {
        when(index)
        {
            // The cast only checks the view's type. The image is set on the component's
            // fieldIconRight, and nothing changes when the behavior has no icon resource.
            0-> (view as ImageView).also {
                val iconResId = component.model.rightIconBehavior.iconResId
                iconResId?.let { resId ->
                    component.binding.fieldIconRight.setImageResource(resId)
                }
            }
            else->(view as CustomTextView).also {
                // For example, an inputLimit of 100 and 92 typed characters leaves 8. Typing past
                // the limit gives a negative count.
                val remainingCharacters = component.model.inputLimit - component.binding.fieldInput.length()
                component.binding.fieldInputLimit.text = "$remainingCharacters"

                // Set text color
                val inputLimitWarning = remainingCharacters > 0 && (remainingCharacters.toFloat() / component.model.inputLimit) <= 0.1f
                component.binding.fieldInputLimit.setTextColor(if (inputLimitWarning)
                {
                    component.model.componentStyle.computeInputLimitWarningTextColor(component.model.themeContext).get(it.context)
                }
                else
                {
                    component.model.componentStyle.computeInputLimitTextColor(component.model.themeContext).get(it.context)
                })
            }
        }
    }
}
