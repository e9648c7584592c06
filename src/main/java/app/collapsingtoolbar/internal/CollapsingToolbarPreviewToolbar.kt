package app.collapsingtoolbar.internal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarScope
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel
import theming.defaultTextColor

/**
 * The toolbar of the collapsing toolbar preview: a tall titled header whose title moves with
 * parallax as the items below scroll and collapse it.
 */
@Composable
internal fun CollapsingToolbarScope.CollapsingToolbarPreviewToolbar() {
    Box(Modifier.fillMaxWidth().height(200.dp).background(MNTheme.colors.background)) {
        TextComponent(TextModel(text = "Toolbar".toMNString(), textColor = MNTheme.defaultTextColor),
            MNTheme.newTypography.titleSmall,
            Modifier.padding(16.dp).parallax())
    }
}
