/*
 * Builds one full-width button row for a lazy list item, showing the stored label through
 * QuickLinkTextComponent and calling the stored callback when the row is clicked.
 */
package app.dispatch4

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.component.button.ButtonRowComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

internal class QuickLinkItemLambda(
    val modifier: Modifier,
    val onClick: () -> Unit, 
    val label: MNString
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // This local shadows the constructor's modifier, so the caller's modifiers apply first and
        // the drawer's start padding and full width are added after them.
        val modifier = modifier.padding(start = DRAWER_CONTENT_START_PADDING).fillMaxWidth()
        ButtonRowComponent(
            onClick = { onClick() },
            modifier = modifier,
            content = { with(QuickLinkTextComponent(label)) { invoke() } },
        )
    }
}
