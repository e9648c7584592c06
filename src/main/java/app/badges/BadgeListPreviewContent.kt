/*
 * Shows a badge list from the given model on the theme's background colour, as preview content.
 */
package app.badges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.badges.components.BadgeListComponent
import com.syrino.android.features.badges.components.models.BadgeListModel

@Composable
fun BadgeListPreviewContent(
    model: BadgeListModel,
) {
    Box(
        modifier = Modifier.background(MNTheme.colors.background),
        content = { BadgeListComponent(model, Modifier.fillMaxWidth()) },
    )
}
