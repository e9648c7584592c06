package dialogs.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syrino.android.app.models.strings.MNString

/**
 * Kind 0 restarts Action; every other kind restarts GutterActions with the same text, handler and
 * enabled flag.
 */
class SimpleButtonRestartLambda(
    val owner: SmallDialogScopeImpl,
    val text: MNString,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val flags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // p2 is ignored; the captured flags are replayed with the low bit set.
            0 -> owner.Action(text, onClick, enabled, p1, updateChangedFlags(flags or 1))
            1 -> owner.GutterActions(text, onClick, enabled, p1, updateChangedFlags(flags or 1))
            else -> owner.GutterActions(text, onClick, enabled, p1, updateChangedFlags(flags or 1))
        }
    }
}
