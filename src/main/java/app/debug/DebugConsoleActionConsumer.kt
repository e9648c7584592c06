/*
 * Turns console gutter taps into console view actions, with the action id fixed at construction
 * picking the behaviour. Id 0 scrolls to the end, id 1 opens the keyboard and any other id pastes
 * clipboard text, and every branch requests console focus.
 */
package app.debug

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.features.debug.console.screens.DebugConsoleFragment
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel

import java.io.Serializable

class DebugConsoleActionConsumer(
    private val fragment: DebugConsoleFragment,
    private val actionId: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(value: Any?) {
        when(actionId) {
            0 -> {
                // The bare cast throws ClassCastException when the id and payload disagree, before
                // any console call runs.
                value as TextGutterModel
                fragment.console.requestFocus()
                fragment.console.scrollToEnd()
            }
            1 -> {
                value as IconGutterModel
                AppUtil.showKeyboard(fragment.console)
                fragment.console.requestFocus()
            }
            else -> {
                value as IconGutterModel
                fragment.console.inputFromText(AppUtil.getClipboardText())
                fragment.console.requestFocus()
            }
        }
    }
}
