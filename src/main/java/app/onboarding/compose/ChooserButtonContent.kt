/*
 * Draws a small-style chooser button, with a trailing forward arrow, pinned to the bottom-start
 * corner of the Box whose scope the caller passes in.
 */
package app.onboarding.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.ui.compose.components.button.SimpleButtonComponent
import com.syrino.android.ui.compose.components.button.SimpleButtonModel

@Composable
fun ChooserButtonContent(
    label: MNString,
    onClick: () -> Unit,
    innerScope: BoxScope,
    interactionSource: MutableInteractionSource,
) {
    // The scope is a parameter, not a receiver, so with(innerScope) is needed to reach
    // Modifier.align. Padding is applied after alignment and insets only the start and bottom
    // edges by spacing200. The caller's interactionSource is forwarded, so presses are reported to
    // the source the caller holds.
    SimpleButtonComponent(
        model = SimpleButtonModel(
            label = label.get(),
            trailingIconResourceId = R.drawable.arrow_forward_16,
            onClick = onClick,
        ),
        style = SmallChooserButtonStyle(),
        modifier = with(innerScope) { Modifier.align(Alignment.BottomStart) }
            .padding(
                start = MNTheme.spaces.spacing200,
                end = 0.dp,
                top = 0.dp,
                bottom = MNTheme.spaces.spacing200,
            ),
        source = interactionSource,
    )
}
