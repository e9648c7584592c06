/*
 * Composable body for a SmallDialog that lays out the dialog's own content in a full-width column
 * padded vertically by spacing300.
 */
package dialogs.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.dialogs.compose.SmallDialog

class SmallDialogContent(val dialog: SmallDialog) :
    @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(boxScope: BoxScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = MNTheme.spaces.spacing300),
        ) {
            // Every composition builds a new SmallDialogScopeImpl from the dialog, its layoutState
            // and this ColumnScope, so the entries emitted by dialog.content become children of
            // this column.
            dialog.content(SmallDialogScopeImpl(dialog, dialog.layoutState, this))
        }
    }
}
