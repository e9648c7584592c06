/*
 * Replays a call to `a` with the box scope, the checked and enabled flags, the colors, the change
 * callback and the interaction source captured at construction, so Compose can run it again with a
 * fresh Composer.
 */
package app.compose

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.SwitchColors
import androidx.compose.material.a
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SwitchBoxLambda(
    private val scope: BoxScope,
    private val checked: Boolean,
    private val enabled: Boolean,
    private val colors: SwitchColors,
    private val onCheckedChange: () -> Unit,
    private val interactionSource: InteractionSource,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Forwards changedFlags with bit 0 set through updateChangedFlags, so 2 becomes 3; the Int
     * passed in here is not read.
     */
    override fun invoke(composer: Composer, unchanged: Int) {
        a(
            scope,
            checked,
            enabled,
            colors,
            onCheckedChange,
            interactionSource,
            composer,
            updateChangedFlags(changedFlags or 1),
        )
    }
}
