/*
 * Handles clicks on the edit component's right-side controls, and index chooses the control. Index
 * 0 acts on the right icon according to the model's rightIconBehavior: it clears the input, or it
 * toggles password visibility by changing the behavior and the input style together and then
 * re-rendering. Any other index only signals that the right message was clicked.
 */
package app.ui.listeners

import android.view.View
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior

class RightIconClickListener(
    val component: EditComponent,
    val index: Int
) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when(index)
        {
            0->
            {
                when (component.model.rightIconBehavior)
                {
                    EditComponentRightIconBehavior.CLEAR_INPUT ->
                    {
                        // Clearing the field triggers the text watcher, which hides this icon
                        // again while the field is blank.
                        component.binding.fieldInput.clear()
                    }
                    EditComponentRightIconBehavior.HIDE_PASSWORD ->
                    {
                        // The behavior and input style are flipped as a pair before rendering, so
                        // the icon and the text masking change together. Rendering before both are
                        // set would leave them out of step.
                        component.model.rightIconBehavior = EditComponentRightIconBehavior.SHOW_PASSWORD
                        component.model.inputStyle = EditComponentInputStyle.PASSWORD_VISIBLE
                        component.renderAndPopulate()
                    }
                    EditComponentRightIconBehavior.SHOW_PASSWORD ->
                    {
                        // This is the reverse of the branch above: the text is masked again and
                        // the icon switches back to HIDE_PASSWORD.
                        component.model.rightIconBehavior = EditComponentRightIconBehavior.HIDE_PASSWORD
                        component.model.inputStyle = EditComponentInputStyle.PASSWORD
                        component.renderAndPopulate()
                    }
                    else ->
                    {
                        // do nothing for other behaviors
                    }
                }
            }
            else-> component.model.signalRightMessageClicked()
        }
    }
}
