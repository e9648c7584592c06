/*
 * Creates or updates a BadgeView with a fixed BadgeModel; kind picks which.
 */
package app.indicator

import android.content.Context
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

@Suppress("UNCHECKED_CAST")
class BadgeViewLambda<V>(
    private val model: BadgeModel,
    private val kind: Int
) : (Any?) -> V {
    private fun applyBadge(view: BadgeView) { when (kind) { 1 -> { view.setBadgeModel(model) }; 2 -> { view.setBadgeModel(model) }; else -> { view.setBadgeModel(model) } } }

    /**
     * Kind 0 casts the argument to a Context and returns a new BadgeView. Any other kind casts it
     * to an existing BadgeView, sets the model, and returns Unit cast to V.
     */
    override fun invoke(p1: Any?): V = when (kind) { 0 -> { val view = BadgeView(p1 as Context).apply { setBadgeModel(model) }; view }; 1 -> { applyBadge(p1 as BadgeView); }; 2 -> { applyBadge(p1 as BadgeView); }; else -> { applyBadge(p1 as BadgeView); } } as V
}
