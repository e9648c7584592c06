/*
 * Wraps ContentPreviewLambda's centred text in Previewable, labelled with the fixed text
 * "Previewable".
 */
package preview

import androidx.compose.runtime.Composable
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.Previewable

object PreviewableLambda {
    @Composable
    operator fun invoke() = Previewable(previewText = MNString.fromString("Previewable")) {
        ContentPreviewLambda()
    }
}
