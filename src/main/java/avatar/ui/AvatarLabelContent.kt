/*
 * Renders one label string as small bold text in the theme's on-button color, centered in a box
 * that fills the available height. The class is itself a composable lambda, so an instance can be
 * passed wherever composable content is expected.
 */
package avatar.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/** Label text centered inside a full-height box. */
private class AvatarLabelContent(
    private val label: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The semantics modifier sets mergeDescendants to false and adds no properties, through
        // the shared empty block.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .semantics(mergeDescendants = false, properties = EmptySemanticsBlock),
        ) {
            // Only the height is filled, so the box's width follows the text, and Center aligns it
            // vertically within that height.
            TextComponent(
                model = TextModel(
                    text = MNString.fromString(label),
                    textColor = MNTheme.colors.theme.onButtonColor,
                ),
                style = MNTheme.newTypography.labelSmallBold,
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}
