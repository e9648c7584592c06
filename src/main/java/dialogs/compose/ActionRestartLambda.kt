package dialogs.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syrino.android.app.models.strings.MNString

// Re-runs the scope's Action (type 0) or GutterActions composable with the recorded flags
class ActionRestartLambda(
    val scope: SmallDialogScopeImpl,
    val label: MNString,
    val action: () -> Unit,
    val changed: Int,
    val type: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        flags: Int
    ) {
        // Any type other than 0 restarts GutterActions.
        when (type) {
            // Bit 0 is set on the recorded flags before the restart; the flags passed in are
            // ignored.
            0 -> scope.Action(label, action, composer, updateChangedFlags(changed or 1))
            else -> scope.GutterActions(label, action, composer, updateChangedFlags(changed or 1))
        }
    }
}
