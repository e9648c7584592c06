/*
 * Composable content that centers a PillButton in a Box filling all available space; the button's
 * click does nothing and its label comes from PillButtonTextContent.
 */
package app.html.callbacks

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.ui.components.PillButton

/**
 * A `PillButton` that does nothing on click, centered in a full-size `Box`.
 */
object PillButtonPreviewContent {

    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Both lambdas are shared singletons, not recreated on each composition.
            PillButton(
                onClick = NoOpAction,
                content = PillButtonTextContent,
            )
        }
    }
}
