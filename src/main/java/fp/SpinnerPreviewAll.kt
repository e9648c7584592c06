/*
 * Builds a preview grid of the spinner component, with one Row per SpinnerStyle holding two themed
 * panels. For each style a single content lambda is built and invoked twice, once under a dark and
 * once under a light MNTheme. Colours read from MNTheme.colors inside it therefore come from
 * whichever theme wraps that call. Each panel lays out every SpinnerSize as a captioned cell on a
 * style-specific background.
 */
package fp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.toMNString
import com.syrino.android.ui.compose.components.spinner.SpinnerComponent
import com.syrino.android.ui.compose.components.spinner.SpinnerSize
import com.syrino.android.ui.compose.components.spinner.SpinnerStyle
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

// Shows every spinner size for each style, once in a dark and once in a light theme.
object SpinnerPreviewAll : @Composable () -> Unit {
    /**
     * The opt-in covers the FlowRow used below.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // Styles are taken in declaration order from entries. A new style adds a row by
            // itself, but the when below is an expression over the enum, so it must gain a branch
            // or the code will not compile.
            for (style in SpinnerStyle.entries) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                ) {
                    // The lambda is only defined here. Its MNTheme lookups run each time it is
                    // invoked, so the two theme wrappers below produce differently coloured
                    // panels.
                    val content: @Composable () -> Unit = {
                        val (bg, fg) = when (style) {
                            // Each branch pairs a fill with the text colour of the same role, so
                            // captions stay readable on the panel background.
                            SpinnerStyle.DEFAULT -> MNTheme.colors.fill to MNTheme.colors.textPrimary
                            SpinnerStyle.INVERTED -> MNTheme.colors.fillInverted to MNTheme.colors.textInverted
                            SpinnerStyle.ON_WARNING -> MNTheme.colors.fillWarning to MNTheme.colors.textOnWarning
                            SpinnerStyle.ON_BUTTON_THEME -> MNTheme.colors.fillButtonTheme to MNTheme.colors.textOnButtonTheme
                        }
                        FlowRow(
                            maxItemsInEachRow = Int.MAX_VALUE,
                            modifier = Modifier
                                .background(bg)
                                .padding(4.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalArrangement = Arrangement.Top
                        ) {
                            // With maxItemsInEachRow at Int.MAX_VALUE, wrapping depends only on
                            // the available width. Each size becomes one cell with 4 dp of padding
                            // inside the panel's own 4 dp.
                            for (size in SpinnerSize.entries) {
                                Column(
                                    modifier = Modifier.padding(4.dp),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    SpinnerComponent(size = size, style = style)
                                    // The caption has three lines: size name, style name, and Dark
                                    // or Light from the enclosing theme's isDarkMode. This lets
                                    // the same lambda label itself correctly in both panels.
                                    TextComponent(
                                        TextModel(
                                            text = "$size\n$style\n${if (MNTheme.colors.isDarkMode) "Dark" else "Light"}".toMNString(),
                                            textColor = fg
                                        ),
                                        style = MNTheme.newTypography.labelSmall.copyWithAlignment(TextAlign.Center)
                                    )
                                }
                            }
                        }
                    }
                    // The dark panel is composed first, so it sits to the left of the light one in
                    // this Row.
                    MNTheme(darkTheme = true) { content() }
                    MNTheme(darkTheme = false) { content() }
                }
            }
        }
    }
}
