/*
 * Draws a clickable row whose background switches between a rest color and a pressed color. The
 * pressed flag is composition state, set from a wrapped interaction source. Whenever its
 * interaction flow is collected, each interaction updates the flag and is passed to the caller's
 * optional callback. The resolved color is also written into a semantics property for tests, and a
 * preview shows the row with sample content.
 */
package com.syrino.android.app.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toMNColor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/**
 * Lays the caller's content out in a Row; the shape bounds the background, the ripple and the
 * click area.
 */
@Composable
fun ButtonRowComponent(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = MNTheme.shapes.small,
    color: MNColor = StaticColors.grey1.toMNColor(),
    pressedColor: MNColor = StaticColors.grey2.toMNColor(),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.CenterVertically,
    onInteraction: ((Interaction) -> Unit)? = null,
    content: @Composable RowScope.() -> Unit
) {
    // Only the interaction flow below writes this flag, and each write recomposes the row with the
    // other color.
    var isPressed by remember { mutableStateOf(false) }
    // Resolved against the current Context; this value only feeds the test semantics property
    // below.
    val currentColor = if (isPressed) {
        pressedColor.get(LocalContext.current)
    } else {
        color.get(LocalContext.current)
    }
    // Kept as an MNColor here and resolved only inside the background modifier.
    val backgroundColor = if (isPressed) pressedColor else color
    // rememberUpdatedState lets the source, built once, always call the newest callback without
    // being rebuilt.
    val currentOnInteraction by rememberUpdatedState(onInteraction)
    // Wraps the source so every interaction updates the pressed state and reaches onInteraction.
    val interactionSource = remember {
        val source = MutableInteractionSource()
        // Delegation sends emit and tryEmit to the inner source; only the interactions flow is
        // replaced.
        object : MutableInteractionSource by source {
            override val interactions: Flow<Interaction>
                get() = source.interactions.onEach {
                    // Press sets true, and any other interaction sets false, so Press then Release
                    // gives true then false.
                    isPressed = it is PressInteraction.Press
                    currentOnInteraction?.invoke(it)
                }
        }
    }

    // The clip comes before the background and the clickable, so both the fill and the ripple stay
    // inside the shape.
    Row(
        modifier = modifier
            .clip(shape)
            .background(backgroundColor.get())
            .clickable(
                interactionSource = interactionSource,
                indication = rememberRipple(color = StaticColors.white),
                role = Role.Button,
                onClick = onClick,
            )
            .semantics { buttonColorForTesting(color = currentColor) },
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content,
    )
}

/**
 * Renders the row with cyan at rest and blue while pressed.
 */
@Preview(showBackground = true, showSystemUi = true, uiMode = 16)
@Composable
fun ButtonRowComponentPreview() {
    MNTheme {
        ButtonRowComponent(
            onClick = {},
            color = MNColor.fromColor(Color.Cyan),
            pressedColor = MNColor.fromColor(Color.Blue)
        ) {
            Box(Modifier.width(45.dp).height(20.dp).background(Color.Black, RoundedCornerShape(5.dp)))
            Text("Button Text")
            Box(Modifier.width(45.dp).height(20.dp).background(Color.Gray, RoundedCornerShape(5.dp)))
        }
    }
}
