/*
 * Compose modifier extensions that draw a shaped background and optionally make it clickable with
 * a ripple. clickableWithBackground first applies clippableBackground and then uses conditional to
 * add click handling only when enabled. clippableBackground also uses conditional, to add the clip
 * only when asked. conditional appends whatever its lambda builds, so each helper's steps stay in
 * the order they are written.
 */
package com.syrino.android.extensions

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role

/*
 * A modifier that adds a background and allows clicks and ripple effect
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun Modifier.clickableWithBackground(
    backgroundColor: Color,
    rippleColor: Color? = Color.Unspecified,
    shape: Shape,
    clipBackground: Boolean,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)? = null,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
    role: Role? = Role.Button,
    enabled: Boolean = true,
): Modifier {
    // The clip and background come before the click modifier, so when clipBackground is true the
    // ripple is clipped to the shape as well. When enabled is false, no click modifier is added at
    // all, which also drops the click semantics and role. A null interactionSource is replaced by
    // a new source that is not remembered across recompositions.
    return this
        .clippableBackground(backgroundColor, shape, clipBackground)
        .conditional(enabled) {
            // On API 28 and above, combinedClickable is used so that onLongClick can be handled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                this
                    .combinedClickable(
                        interactionSource = interactionSource ?: MutableInteractionSource(),
                        indication = rememberRipple(color = rippleColor ?: Color.Unspecified),
                        enabled = enabled,
                        role = role,
                        onLongClick = onLongClick,
                        onClick = onClick,
                    )
            } else {
                // Below API 28, plain clickable is used and onLongClick is silently ignored.
                this
                    .clickable(
                        interactionSource = interactionSource ?: MutableInteractionSource(),
                        indication = rememberRipple(color = rippleColor ?: Color.Unspecified),
                        enabled = enabled,
                        role = role,
                        onClick = onClick,
                    )
            }
        }
}

/*
 * This modifier allows for clipping the background to the provided shape and adding a background color
 * but does not add any clicks. If no clipping is needed, pass in clip = false.
 */
@Composable
fun Modifier.clippableBackground(
    backgroundColor: Color,
    shape: Shape,
    clip: Boolean = true,
): Modifier {
    // The clip is placed before the background, so later content is cut to the shape too. The
    // background takes the shape itself, so it stays shaped even when clip is false.
    return this
        .conditional(clip) {
            this.clip(shape)
        }
        .background(
            color = backgroundColor,
            shape = shape,
        )
}

/**
 * Applies the given modifier if the [condition] is true
 */
@Composable
inline fun Modifier.conditional(
    condition: Boolean,
    modifier: @Composable Modifier.() -> Modifier,
): Modifier {
    if (condition) {
        // The lambda runs on an empty Modifier, not on this, and its result is chained with then.
        // For example, padding(4).conditional(true) { clip(s) } gives padding followed by clip.
        return this.then(modifier(Modifier))
    }
    // When condition is false, the chain is returned unchanged and the lambda never runs.
    return this
}
