/*
 * Lays out a showcase of SimpleButtonComponent for one button size, stacking all the variants in a
 * column aligned to the start and top. For each of five styles it draws two full-width buttons,
 * one with a leading placeholder icon and one with a trailing one. These are followed by a
 * wrapping row of five buttons: disabled, default, loading spinner, leading icon and trailing
 * icon. Every variant is a data-class copy of one base model, so it differs from the base only in
 * the fields named in its copy call.
 */
package ui.compose.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.extensions.simpleName
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel
import com.syrino.android.ui.compose.components.button.SimpleButtonSize
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleCautionButtonStyle
import com.syrino.android.ui.compose.components.button.SimplePrimaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleSecondaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleTertiaryButtonStyle
import com.syrino.android.ui.compose.components.button.SimpleWarningButtonStyle

class SimpleButtonPreviewContent(
    val size: SimpleButtonSize,
) : @Composable () -> Unit {
    /**
     * FlowRow belongs to the experimental layout API, which is why the opt-in is needed.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke() = Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The base label comes from size.simpleName(), and the empty onClick means taps on any
        // preview button have no effect.
        val buttonModel = SimpleButtonModel(
            label = size.simpleName(),
            onClick = {},
        )

        // This list order sets the vertical order of the style groups, with primary at the top and
        // caution at the bottom.
        val styles = listOf<SimpleButtonStyle>(
            SimplePrimaryButtonStyle(size),
            SimpleSecondaryButtonStyle(size),
            SimpleTertiaryButtonStyle(size),
            SimpleWarningButtonStyle(size),
            SimpleCautionButtonStyle(size),
        )

        // Each pass adds one group of seven buttons, so the column holds 5 × 7 = 35 buttons in
        // all.
        styles.forEach { buttonStyle ->

            SimpleButtonComponent(
                model = buttonModel.copy(
                    label = buttonModel.label + " Full Width",
                    leadingIconResourceId = R.drawable.placeholder,
                ),
                style = buttonStyle,
                modifier = Modifier.fillMaxWidth(),
            )

            // Same label as the button above it; only the side the icon is on differs.
            SimpleButtonComponent(
                model = buttonModel.copy(
                    label = buttonModel.label + " Full Width",
                    trailingIconResourceId = R.drawable.placeholder,
                ),
                style = buttonStyle,
                modifier = Modifier.fillMaxWidth(),
            )

            // With maxItemsInEachRow set to Int.MAX_VALUE, no row has an item cap, so items wrap
            // only when the width runs out.
            FlowRow(
                horizontalArrangement = Arrangement.Start,
                verticalArrangement = Arrangement.Top,
                maxItemsInEachRow = Int.MAX_VALUE,
            ) {
                // enabled = false shows this style's disabled appearance.
                SimpleButtonComponent(
                    model = buttonModel.copy(
                        enabled = false,
                    ),
                    style = buttonStyle,
                )

                SimpleButtonComponent(
                    model = buttonModel,
                    style = buttonStyle,
                )

                // showSpinner = true shows this style's loading state.
                SimpleButtonComponent(
                    model = buttonModel.copy(
                        showSpinner = true,
                    ),
                    style = buttonStyle,
                )

                SimpleButtonComponent(
                    model = buttonModel.copy(
                        leadingIconResourceId = R.drawable.placeholder,
                    ),
                    style = buttonStyle,
                )

                SimpleButtonComponent(
                    model = buttonModel.copy(
                        trailingIconResourceId = R.drawable.placeholder,
                    ),
                    style = buttonStyle,
                )
            }
        }
    }
}
