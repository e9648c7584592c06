/*
 * Chooses one of three content layouts for a link model, using a scope and variant captured at
 * construction, so the object can be called like a composable function with no arguments.
 */
package milerix

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.external.ExternalContent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel
import com.syrino.android.ui.compose.components.milerix.external.MediumLargeContent
import com.syrino.android.ui.compose.components.milerix.external.SmallContent

internal class NorbeRexRenderer(
    private val scope: NorbeRexScope,
    private val linkModel: ExternalNorbeRexModel,
    private val variant: Int,
) {
    @Composable
    operator fun invoke() {
        // Variant 0 gives the external content, 1 the medium-large layout, and every other value
        // the small layout; the scope is a stored field here, not a receiver as in
        // NorbeRexContent.
        when (variant) {
            0 -> scope.ExternalContent(model = linkModel)
            1 -> scope.MediumLargeContent(model = linkModel)
            else -> scope.SmallContent(model = linkModel)
        }
    }
}
