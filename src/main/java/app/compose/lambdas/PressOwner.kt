package app.compose.lambdas

import androidx.compose.foundation.interaction.MutableInteractionSource

/** Holds the interaction source that a pressable element's presses and releases are emitted to. */
interface PressOwner {
    val interactionSource: MutableInteractionSource
}
