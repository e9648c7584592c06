/*
 * Packs every argument of ButtonContainerLayout into an object that is itself a composable lambda,
 * so a caller can build the container call in advance and later run it by invoking the instance
 * inside a composition.
 */
package ui.compose.buttons

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.ui.compose.components.button.ButtonContainerLayout
import com.syrino.android.ui.compose.components.button.SimpleButtonStyle

/**
 * All seven properties are fixed at construction, and each invoke passes them by name to the
 * layout unchanged.
 */
class SimpleButtonContainerContent(
    val enabled: Boolean,
    val loading: Boolean,
    val style: SimpleButtonStyle,
    val onClick: () -> Unit,
    val content: @Composable RowScope.() -> Unit,
    val modifier: Modifier,
    val interactionSource: MutableInteractionSource,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        ButtonContainerLayout(
            enabled = enabled,
            loading = loading,
            style = style,
            onClick = onClick,
            content = content,
            modifier = modifier,
            interactionSource = interactionSource,
        )
    }
}
