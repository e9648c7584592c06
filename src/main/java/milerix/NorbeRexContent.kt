/*
 * Picks which parts of a link model to draw inside a NorbeRexScope, switching on an integer
 * variant fixed at construction; renderContent must be called from composable code as an extension
 * on that scope.
 */
package milerix

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.external.ExternalContent
import com.syrino.android.ui.compose.components.milerix.external.ExternalNorbeRexModel

class NorbeRexContent(
    private val linkModel: ExternalNorbeRexModel,
    private val variant: Int,
) {
    @Composable
    fun NorbeRexScope.renderContent() {
        // Variant 0 draws only the thumbnail, with the play flag taken from isVideo; 1 draws the
        // title, then the subtitle; any other value, negatives included, falls back to the full
        // external content.
        when (variant) {
            0 -> Thumbnail(thumbnailUrl = linkModel.thumbnailUrl, showPlay = linkModel.isVideo)
            1 -> {
                Title(title = linkModel.title)
                Subtitle(subtitle = linkModel.subtitle)
            }
            else -> ExternalContent(model = linkModel)
        }
    }
}
