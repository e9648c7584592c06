/*
 * Re-runs one dialog action composable with stored text, click handler and enabled state: kind 0
 * calls Action and any other kind calls GutterActions.
 */
package dialogs.compose

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString

class SimpleButtonRestartLambda(
    val owner: SmallDialogScopeImpl,
    val text: MNString,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val flags: Int,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> owner.Action(text, onClick, enabled)
            1 -> owner.GutterActions(text, onClick, enabled)
            else -> owner.GutterActions(text, onClick, enabled)
        }
    }
}
