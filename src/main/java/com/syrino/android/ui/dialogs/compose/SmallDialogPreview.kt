/*
 * Shows the shared small dialog preview content wrapped in the app theme, for design-time
 * previews.
 */
package com.syrino.android.ui.dialogs.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.theme.MNTheme
import dialogs.compose.SmallDialogPreviewContent

@Preview
@Composable
fun SmallDialogPreview() {
    MNTheme {
        SmallDialogPreviewContent()
    }
}
