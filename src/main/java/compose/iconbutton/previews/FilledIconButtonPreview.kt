/*
 * Previews filled icon buttons on the theme surface colour, with one Row per FilledIconButtonSize
 * entry stacked top to bottom. Each row puts a secondary text button of the matching size first,
 * then four filled icon buttons of that size: disabled, enabled, enabled with
 * hoverInteractionSource and enabled with pressInteractionSource. Every onClick is an empty
 * lambda, so clicks do nothing.
 */
package compose.iconbutton.previews

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonComponent
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonModel
import com.syrino.android.ui.compose.components.iconbutton.FilledIconButtonSize
import com.syrino.android.ui.compose.components.iconbutton.hoverInteractionSource
import com.syrino.android.ui.compose.components.iconbutton.pressInteractionSource

@Preview
@Composable
private fun FilledIconButtonPreview() {
    // The surface background is set on the Column, so it covers all the stacked rows and sits
    // behind every button.
    Column(modifier = Modifier.background(MNTheme.colors.surface),
           verticalArrangement = Arrangement.Top) {
        // One Row per entry, in the enum's declared order; the same size value feeds the text
        // button and all four icon buttons in that row.
        FilledIconButtonSize.entries.forEach { size ->
            Row {
                // Because this when is used as an expression, it must cover every
                // FilledIconButtonSize entry, so a new entry won't compile until it gets a branch
                // here; for example, Small maps to SimpleButtonSize.Small.
                val simpleButtonSize = when (size) {
                    FilledIconButtonSize.Large -> SimpleButtonSize.Large
                    FilledIconButtonSize.Medium -> SimpleButtonSize.Medium
                    FilledIconButtonSize.Small -> SimpleButtonSize.Small
                    FilledIconButtonSize.Tiny -> SimpleButtonSize.Tiny
                }
                SimpleButtonComponent(model = SimpleButtonModel(label = "Example"),
                                      style = SimpleSecondaryButtonStyle(size = simpleButtonSize))
                // This 2 dp gap is the only spacing added; the four icon buttons follow one
                // another with no spacer between them.
                Spacer(Modifier.width(2.dp))
                // Only this button sets isEnabled, to false; the other three take the model's
                // default.
                FilledIconButtonComponent(model = FilledIconButtonModel(iconRes = R.drawable.placeholder,
                                                                        contentDescription = "".toMNString(),
                                                                        size = size,
                                                                        isEnabled = false,
                                                                        onClick = {}))
                FilledIconButtonComponent(model = FilledIconButtonModel(iconRes = R.drawable.placeholder,
                                                                        contentDescription = "".toMNString(),
                                                                        size = size,
                                                                        onClick = {}))
                // Same model as the button before it; only the hoverInteractionSource argument
                // differs, and the next button passes pressInteractionSource instead.
                FilledIconButtonComponent(model = FilledIconButtonModel(iconRes = R.drawable.placeholder,
                                                                        contentDescription = "".toMNString(),
                                                                        size = size,
                                                                        onClick = {}), source = hoverInteractionSource)
                FilledIconButtonComponent(model = FilledIconButtonModel(iconRes = R.drawable.placeholder,
                                                                        contentDescription = "".toMNString(),
                                                                        size = size,
                                                                        onClick = {}),
                                          source = pressInteractionSource)
            }
        }
    }
}
