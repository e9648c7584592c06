package app.html.callbacks

import android.view.View
import com.syrino.android.ui.components.BadgeFlowComponent

/**
 * Click actions of a [BadgeFlowComponent]: kind 0 shows the next page, any other kind runs the
 * "see all" handler.
 */
class BadgeFlowClickListener(
    private val component: BadgeFlowComponent,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The page moves forward first so badges and pagination are redrawn from the new page
            // before the model is marked dirty.
            0 -> component.let { c ->
                c.model.nextPage()
                c.updateBadges()
                c.updatePagination()
                c.model.markDirty()
            }

            else -> component.model.seeAllHandler.run()
        }
    }
}
