package dialogs.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syrino.android.app.models.strings.MNString

/**
 * Kind 0 restarts Subtitle; any other kind restarts Title. The captured flags are replayed with
 * the low bit set.
 */
class TextRestartLambda(
    val owner: SmallDialogScopeImpl,
    val text: MNString,
    val flags: Int,
    val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> owner.Subtitle(text, p1, updateChangedFlags(flags or 1))
            else -> owner.Title(text, p1, updateChangedFlags(flags or 1))
        }
    }
}
