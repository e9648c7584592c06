/*
 * Draws one part of a space tag, chosen by kind, as a function that takes the composer and an int
 * and passes the stored params on.
 */
package app.ui.spacetag

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.syrino.android.ui.compose.components.spacetag.Accent
import com.syrino.android.ui.compose.components.spacetag.Avatar
import com.syrino.android.ui.compose.components.spacetag.Label

class SpaceTagSlotContent(
    private val params: SpaceTagParams,
    private val flags: Int,
    private val kind: Int,
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(p0: Composer, p1: Int) {
        // 0 draws the accent, 1 the avatar, anything else the label
        when (kind) {
            // Each branch sets bit 1 in flags and runs the result through updateChangedFlags
            // before passing it on with the composer.
            0 -> { Accent(params, p0, updateChangedFlags(flags or 1)) }
            1 -> { Avatar(params, p0, updateChangedFlags(flags or 1)) }
            else -> { Label(params, p0, updateChangedFlags(flags or 1)) }
        }
    }
}
