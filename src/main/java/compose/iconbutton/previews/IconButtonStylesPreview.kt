/*
 * Renders a design-time grid of every icon button style and size combination. For each
 * IconButtonStyle entry it prints the style name, then a row on a background picked for that
 * style, and within the row each IconButtonSize gets four buttons: disabled, idle, hovered and
 * pressed. The hovered and pressed looks come from passing preset interaction sources rather than
 * real input, and each state uses its own shared top-level no-op click lambda.
 */
package compose.iconbutton.previews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.iconbutton.IconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.IconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.IconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.IconButtonStyle
import com.syrino.android.ui.compose.components.iconbutton.hoverInteractionSource
import com.syrino.android.ui.compose.components.iconbutton.pressInteractionSource
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

@Preview
@Composable
private fun IconButtonStylesPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The when below is used as an expression over the enum, so it must be exhaustive: adding
        // a style fails compilation until a background is chosen here.
        IconButtonStyle.entries.forEach { style ->
            val backgroundColor = when (style) {
                IconButtonStyle.Default -> MNTheme.colors.surface
                IconButtonStyle.OnHover -> MNTheme.colors.fillHover
                IconButtonStyle.OnSelected -> MNTheme.colors.fillSelected
                IconButtonStyle.OnTheme -> MNTheme.colors.fillButtonTheme
                // Unlike the other styles, OnImage takes its background from StaticColors rather
                // than MNTheme.colors.
                IconButtonStyle.OnImage -> StaticColors.grey3
            }

            TextComponent(
                model = TextModel("${style.name} Style".toMNString()),
                style = MNTheme.newTypography.bodySmall
            )

            // The background is applied to the row only, so the style label above it sits outside
            // the coloured area.
            Row(
                modifier = Modifier.background(backgroundColor),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each row holds four buttons per size; with three sizes, for example, a row would
                // show twelve buttons.
                IconButtonSize.entries.forEach { size ->
                    IconButtonComponent(
                        model = IconButtonModel(
                            iconRes = R.drawable.placeholder,
                            contentDescription = "".toMNString(),
                            size = size,
                            style = style,
                            onClick = disabledButtonNoOpCallback,
                            isEnabled = false
                        )
                    )
                    // The idle button leaves isEnabled and source at their defaults, so it shows
                    // the resting look for this style and size.
                    IconButtonComponent(
                        model = IconButtonModel(
                            iconRes = R.drawable.placeholder,
                            contentDescription = "".toMNString(),
                            size = size,
                            style = style,
                            onClick = idleButtonNoOpCallback
                        )
                    )
                    // Passing hoverInteractionSource forces the hovered appearance in the preview
                    // without any pointer input.
                    IconButtonComponent(
                        model = IconButtonModel(
                            iconRes = R.drawable.placeholder,
                            contentDescription = "".toMNString(),
                            size = size,
                            style = style,
                            onClick = hoveredButtonNoOpCallback
                        ),
                        source = hoverInteractionSource
                    )
                    // pressInteractionSource shows the pressed look, and the top-level callback
                    // keeps the same lambda instance across recompositions.
                    IconButtonComponent(
                        model = IconButtonModel(
                            iconRes = R.drawable.placeholder,
                            contentDescription = "".toMNString(),
                            size = size,
                            style = style,
                            onClick = pressedButtonNoOpCallback
                        ),
                        source = pressInteractionSource
                    )
                }
            }
        }
    }
}
