/*
 * Draws a simple button in Compose. The model-based overload unpacks a SimpleButtonModel into row
 * content, click handler, enabled flag and spinner flag, then calls the content-based overload.
 * That overload draws the container with minimum touch-target enforcement switched off. If the
 * caller passes no MutableInteractionSource, each overload creates one and remembers it across
 * recompositions. A preview renders one button per supplied size.
 */
package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.MNPreview
import ui.compose.buttons.SimpleButtonContainerContent
import ui.compose.buttons.SimpleButtonContent
import ui.compose.buttons.SimpleButtonPreviewContent

/**
 * Renders a [SimpleButtonModel] with the given [style].
 */
@Composable
fun SimpleButtonComponent(
    model: SimpleButtonModel,
    style: SimpleButtonStyle,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // The model fields are passed one by one, so the content-based overload also works for custom
    // content. The model reaches the row only through the RowScope function returned by
    // SimpleButtonContent, which is invoked with this row's receiver.
    SimpleButtonComponent(
        content = { SimpleButtonContent(model, style).invoke(this) },
        onClick = model.onClick,
        style = style,
        modifier = modifier,
        enabled = model.enabled,
        showSpinner = model.showSpinner,
        source = source
    )
}

/**
 * Variant of [SimpleButtonComponent] that takes arbitrary row [content] instead of a [SimpleButtonModel].
 */
@Composable
fun SimpleButtonComponent(
    content: @Composable RowScope.() -> Unit,
    onClick: () -> Unit,
    style: SimpleButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showSpinner: Boolean = false,
    source: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Turns off the minimum interactive size enforcement for the button
    CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
        // SimpleButtonContainerContent returns a composable, which is invoked immediately inside
        // the provider so that the override applies to it. Because of the override, the button is
        // not padded up to the minimum touch-target size. showSpinner is passed on as loading.
        SimpleButtonContainerContent(
            enabled = enabled,
            loading = showSpinner,
            style = style,
            onClick = onClick,
            content = content,
            modifier = modifier,
            interactionSource = source
        )()
    }
}

/**
 * SimpleButtonSizePreviewProvider supplies the sizes, and each size yields its own preview.
 */
@MNPreview
@Composable
fun PreviewSimpleButtonComponent(@PreviewParameter(SimpleButtonSizePreviewProvider::class) size: SimpleButtonSize) {
    // The content is wrapped in MNTheme so that any theme values the preview content reads are
    // resolved.
    MNTheme {
        SimpleButtonPreviewContent(size)()
    }
}
