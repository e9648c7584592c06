package com.syrino.android.ui.compose.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import ui.compose.buttons.ButtonContentRenderer

/**
 * The body of a button: its content centred on the style's background, at least as tall as its
 * size. A disabled button is faded and a loading one shows a spinner; neither can be clicked.
 */
@Composable
fun ButtonContainerLayout(
    enabled: Boolean,
    loading: Boolean,
    style: ButtonStyle,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource,
) {
    val shape = RoundedCornerShape(style.size.cornerRadius)
    Row(
        modifier = modifier
            .defaultMinSize(minHeight = style.size.minimumHeight)
            .alpha(if (enabled) 1f else 0.4f)
            .clip(shape)
            .background(style.computeBackgroundColor(), shape)
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(color = style.computeContentColor()),
                enabled = enabled && !loading,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = style.size.padding),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = ButtonContentRenderer(loading, style, content),
    )
}
