/*
 * Renders a button's inner row as an optional leading icon, then the centered label text, then an
 * optional trailing icon, in that order. Every color and dimension comes from the style: icon tint
 * and text color both use style.computeContentColor(), and the icon size and the icon-to-text gap
 * both come from style.size. The model supplies only the label and the two optional icon resource
 * ids.
 */
package ui.compose.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class SimpleButtonContent(
    val model: SimpleButtonModel,
    val style: SimpleButtonStyle,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Drawn only when leadingIconResourceId is non-null; its padding is on the end side, so
        // the gap falls between the icon and the label.
        model.leadingIconResourceId?.let {
            IconComponent(
                model = IconModel(
                    iconResourceId = it,
                    iconTint = style.computeContentColor(),
                    contentDescription = MNString.EMPTY,
                ),
                modifier = Modifier
                    .size(style.size.iconSize)
                    .padding(end = style.size.iconToTextPadding),
            )
        }

        // The size's text style is copied with centered alignment, and the label is converted with
        // toMNString before display.
        TextComponent(
            model = TextModel(
                text = model.label.toMNString(),
                textColor = style.computeContentColor(),
            ),
            style = style.size.getTextStyle().copyWithAlignment(TextAlign.Center),
        )

        // Mirrors the leading icon: drawn only for a non-null trailingIconResourceId, with its
        // padding on the start side facing the label.
        model.trailingIconResourceId?.let {
            IconComponent(
                model = IconModel(
                    iconResourceId = it,
                    iconTint = style.computeContentColor(),
                    contentDescription = MNString.EMPTY,
                ),
                modifier = Modifier
                    .size(style.size.iconSize)
                    .padding(start = style.size.iconToTextPadding),
            )
        }
    }
}
