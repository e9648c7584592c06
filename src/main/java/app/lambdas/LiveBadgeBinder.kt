/*
 * A single shared binder that sets any badge view to the live badge built with these fixed
 * arguments.
 */
package app.lambdas

import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

object LiveBadgeBinder : (BadgeView) -> Unit {
    override fun invoke(view: BadgeView) {
        view.setBadgeModel(BadgeModel.createLiveBadge(1, true, true))
    }
}
