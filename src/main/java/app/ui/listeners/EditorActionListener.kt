/*
 * Routes a TextView's editor actions to one of several edit components, with index choosing both
 * the cast applied to target and the handling. The Boolean returned follows the
 * OnEditorActionListener contract: true consumes the action, and false leaves the default IME
 * handling in place. Several branches check whether the model's events are suspended before
 * forwarding anything.
 */
package app.ui.listeners

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.components.LinkEditModel
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.ui.components.LegacyEditComponent
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity

class EditorActionListener(
    val target: Any,
    val index: Int
) : TextView.OnEditorActionListener
{
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean
    {
        return when(index)
        {
            0->
            {
                // A target of the wrong type for its index makes this cast throw a
                // ClassCastException.
                target as EditComponent

                // While events are suspended, the action is reported as unhandled rather than
                // forwarded.
                if (!target.model.areEventsSuspended())
                {
                    return target.model.signalEditorAction(actionId, event)
                }
                else
                {
                    return false
                }
            }
            1->
            {
                // The listener is nullable and only receives the action id. Returning false lets
                // the default action proceed.
                target as LinkEditComponent
                (target.model as LinkEditModel).onEditorActionListener?.accept(actionId)
                false
            }
            2->
            {
                target as SettingsEditComponent
                // Only IME_ACTION_DONE is consumed, and it reuses the save icon's click handling.
                // Other actions fall through to the default behavior.
                when (actionId)
                {
                    EditorInfo.IME_ACTION_DONE ->
                    {
                        target.binding.iconSave.callOnClick()
                        true
                    }
                    else -> false
                }
            }
            3->
            {
                target as LegacyEditComponent
                // This stays false unless a handler is set and events are not suspended, so both
                // conditions are needed to consume the action.
                var returnValue = false
                target.editorActionHandler?.let {
                    if (! target.model.areEventsSuspended())
                    {
                        returnValue = it.accept(target, actionId, event)
                    }
                }
                returnValue
            }
            else-> IntercomArticleSearchActivity.i(target as IntercomActivityArticleSearchBinding, view, actionId, event)
        }
    }
}
