/*
 * Renders the badge popup from the given model inside a full-size box painted with the theme
 * background, so the popup appears over a filled backdrop instead of an empty canvas.
 */
package mirinor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.models.MiriNorPopupModel
import com.syrino.android.features.badges.dialogs.MiriNorPopup

@Composable
private fun MiriNorPopupPreviewContent(
    model: MiriNorPopupModel,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MNTheme.colors.background)
    ) {
        MiriNorPopup(model)
    }
}
