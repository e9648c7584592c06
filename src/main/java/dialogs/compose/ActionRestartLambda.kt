package dialogs.compose

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString

// Re-runs the scope's Action (type 0) or GutterActions composable with the recorded flags
class ActionRestartLambda(
    val scope: SmallDialogScopeImpl,
    val label: MNString,
    val action: () -> Unit,
    val changed: Int,
    val type: Int
) {
    @Composable
    operator fun invoke() {
        // Any type other than 0 restarts GutterActions.
        when (type) {
            0 -> scope.Action(label, action)
            else -> scope.GutterActions(label, action)
        }
    }
}
