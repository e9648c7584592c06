/*
 * Suspends until the interaction is emitted through the mutable interaction source, so its
 * collectors see it.
 */
package app.compose.lambdas

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource

suspend fun EmitInteraction(
    interactionSource: MutableInteractionSource,
    interaction: Interaction
) {
    with(interactionSource) { emit(interaction) }
}
