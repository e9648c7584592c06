package app.compose.milerix

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import com.syrino.android.ui.compose.components.milerix.Thumbnail
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.plan.AvatarStack
import com.syrino.android.ui.compose.components.milerix.plan.PlanNorbeRexModel

/**
 * Slot content of a plan embedded link, selected by [kind]: 0 shows the thumbnail,
 * 1 the avatars and title, any other value the price.
 */
class PlanNorbeRexLayoutLambda(private val model: PlanNorbeRexModel, private val kind: Int) : @Composable (NorbeRexScope) -> Unit {
    @Composable
    override fun invoke(scope: NorbeRexScope) {
        // Each kind fills a different slot of the same link, so one model is shared by several
        // instances that differ only in kind.
        when (kind) {
            0 -> scope.Thumbnail(model.thumbnailUrl.orEmpty())
            1 -> {
                // The avatars are composed before the title, so they appear first in the slot.
                AvatarStack(model)
                scope.Title(model.title)
            }
            else -> scope.Subtitle(model.price)
        }
    }
}
