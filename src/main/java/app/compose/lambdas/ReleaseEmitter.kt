/*
 * Emits a release tied to the given press through the owner's interaction source.
 */
package app.compose.lambdas

import androidx.compose.foundation.interaction.PressInteraction

suspend fun ReleaseEmitter(
    owner: PressOwner,
    press: PressInteraction.Press
) {
    with(owner) { interactionSource.emit(PressInteraction.Release(press)) }
}
