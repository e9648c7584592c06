/*
 * Renders square icon buttons. The filled and styled entry points turn their models into colours
 * and dimensions, then both hand off to drawIconButton. drawIconButton draws a clickable rounded
 * box with a centred, tinted icon. One interaction source feeds both the click modifier and a
 * pressed-state observer, so a press enlarges the icon while the ripple plays. Two fixed
 * interaction sources let the previews show pressed and hovered looks without real input.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.syrino.android.app.models.images.ImageResourceId
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.clickableWithBackground
import com.syrino.android.ui.compose.components.image.ImageComponent
import com.syrino.android.ui.compose.components.image.ImageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

// Interaction sources that permanently report a press or a hover, used to preview those states.
internal val pressInteractionSource = object : MutableInteractionSource {
    // Incoming interactions are discarded, and tryEmit reports success so emitters treat them as
    // delivered.
    override suspend fun emit(interaction: Interaction) {}
    override fun tryEmit(interaction: Interaction): Boolean = true
    // A single Press with no matching Release or Cancel, so collectIsPressedAsState turns true
    // after the first emission and stays true.
    override val interactions: Flow<PressInteraction.Press> = flowOf(
        PressInteraction.Press(Offset.Zero)
    )
}
internal val hoverInteractionSource = object : MutableInteractionSource {
    override suspend fun emit(interaction: Interaction) {}
    override fun tryEmit(interaction: Interaction): Boolean = true
    // An Enter with no Exit, so anything tracking hover keeps seeing the pointer over the button.
    override val interactions: Flow<HoverInteraction.Enter> = flowOf(
        HoverInteraction.Enter()
    )
}

@Composable
fun FilledIconButtonComponent(
    model: FilledIconButtonModel,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember {
        // Remembered per call site so the same source survives recomposition; passing one in lets
        // a caller observe or simulate presses.
        MutableInteractionSource()
    },
) {
    // Both colours come from the theme rather than the model, so filled buttons differ only in
    // size, icon, action and enabled state.
    drawIconButton(
        containerColor = MNTheme.colors.fillSecondary,
        contentColor = MNTheme.colors.iconEmphasis,
        onClick = model.onClick,
        size = model.size.size,
        cornerRadius = model.size.cornerRadius(),
        iconSize = model.size.iconSize,
        iconRes = model.iconRes,
        contentDescription = model.contentDescription,
        modifier = modifier,
        enabled = model.isEnabled,
        source = source,
    )
}

@Composable
fun IconButtonComponent(
    model: IconButtonModel,
    modifier: Modifier = Modifier,
    source: MutableInteractionSource = remember {
        MutableInteractionSource()
    },
) {
    // Here one IconButtonStyle value supplies both the background and the icon tint.
    drawIconButton(
        containerColor = model.style.backgroundColor(),
        contentColor = model.style.iconColor(),
        onClick = model.onClick,
        size = model.size.size,
        cornerRadius = model.size.cornerRadius(),
        iconSize = model.size.iconSize,
        iconRes = model.iconRes,
        contentDescription = model.contentDescription,
        modifier = modifier,
        enabled = model.isEnabled,
        source = source,
    )
}

/**
 * Shared renderer. The box is sized to the full button and the icon to iconSize. The ripple always
 * uses the undimmed contentColor, even when the button is disabled.
 */
@Composable
fun drawIconButton(
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    size: Dp,
    cornerRadius: Dp,
    iconSize: Dp,
    @DrawableRes iconRes: Int,
    contentDescription: MNString,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    source: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Reads the same source handed to clickableWithBackground below, so presses recorded by the
    // click handling drive the icon scale.
    val isPressed by source.collectIsPressedAsState()

    // copy replaces alpha rather than multiplying it: a colour at 0.5 alpha becomes 0.4 when
    // disabled, not 0.2.
    val finalContentColor = if (enabled) contentColor else contentColor.copy(alpha = 0.4f)

    // The size is applied after the click modifier, so the background and ripple cover the whole
    // size-by-size box.
    Box(
        modifier = modifier
            .clickableWithBackground(
                backgroundColor = containerColor,
                rippleColor = contentColor,
                shape = RoundedCornerShape(cornerRadius),
                clipBackground = true,
                onClick = onClick,
                interactionSource = source,
                enabled = enabled,
            )
            .size(size),
        contentAlignment = Alignment.Center
    ) {
        // Only the icon grows while pressed: a 24 dp icon becomes 26.4 dp, and the surrounding box
        // keeps its size.
        val scale = if (isPressed) 1.1f else 1.0f

        // animateContentSize sits before size, so the change between the normal and pressed icon
        // sizes is animated rather than instant.
        ImageComponent(
            model = ImageModel(
                ImageResourceId(
                    iconRes,
                    colorFilter = ColorFilter.tint(finalContentColor),
                    contentDescription = contentDescription,
                )
            ),
            modifier = Modifier
                .animateContentSize()
                .size(iconSize * scale),
        )
    }
}

@Preview
@Composable
internal fun IconButtonComponentPreview() {
    MNTheme {
        Row {
            // The when below is used as a value and so must cover every style; adding an
            // IconButtonStyle entry stops this preview compiling until it gets a source.
            IconButtonStyle.entries.forEach { style ->
                val source = when (style) {
                    IconButtonStyle.Default -> remember { MutableInteractionSource() }
                    // With the permanent hover and press sources, these two samples show their
                    // interaction looks, and the OnSelected icon is drawn enlarged.
                    IconButtonStyle.OnHover -> hoverInteractionSource
                    IconButtonStyle.OnSelected -> pressInteractionSource
                    IconButtonStyle.OnTheme -> remember { MutableInteractionSource() }
                    IconButtonStyle.OnImage -> remember { MutableInteractionSource() }
                }
                IconButtonComponent(
                    model = IconButtonModel(
                        iconRes = android.R.drawable.ic_menu_close_clear_cancel,
                        contentDescription = MNString.EMPTY,
                        size = IconButtonSize.Small,
                        style = style,
                        onClick = {},
                    ),
                    source = source,
                )
            }
        }
    }
}

@Preview
@Composable
internal fun FilledIconButtonComponentPreview() {
    MNTheme {
        Row {
            // One enabled sample per size preset, each with its own default interaction source, so
            // the presets can be compared side by side.
            FilledIconButtonSize.entries.forEach { size ->
                FilledIconButtonComponent(
                    model = FilledIconButtonModel(
                        iconRes = android.R.drawable.ic_menu_close_clear_cancel,
                        contentDescription = MNString.EMPTY,
                        size = size,
                        onClick = {},
                    )
                )
            }
        }
    }
}
