package dialogs.compose

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString

/**
 * Kind 0 restarts Subtitle; any other kind restarts Title. The flags are kept for the caller;
 * Compose itself tracks what changed.
 */
class TextRestartLambda(
    val owner: SmallDialogScopeImpl,
    val text: MNString,
    val flags: Int,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> owner.Subtitle(text)
            else -> owner.Title(text)
        }
    }
}
