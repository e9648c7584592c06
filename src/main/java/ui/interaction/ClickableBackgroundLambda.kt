/*
 * Builds a composable modifier transform that makes an element hoverable and clickable, with
 * separate click and long-click handlers. Hover and press events share one interaction source.
 */
package ui.interaction

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role

private class ClickableBackgroundLambda(
    val interactionSource: MutableInteractionSource,
    val color: Color?,
    val enabled: Boolean,
    val role: Role?,
    val onLongClick: () -> Unit,
    val onClick: () -> Unit
) : @Composable (Modifier) -> Modifier {
    /**
     * This must run inside composition because rememberRipple is remembered there.
     */
    @Composable
    override fun invoke(modifier: Modifier): Modifier =
        modifier
            .hoverable(
                interactionSource = interactionSource
            )
            .combinedClickable(
                interactionSource = interactionSource,
                // No ripple unless a color is given
                indication = color?.let {
                    rememberRipple(
                        color = it,
                    )
                },
                enabled = enabled,
                role = role,
                onClick = onClick,
                onLongClick = onLongClick
            )
}
