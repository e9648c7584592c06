/*
 * A single shared badge binder whose invoke leaves the view unchanged.
 */
package app.lambdas

import com.syrino.android.ui.views.BadgeView

object NoOpBadgeBinder : (BadgeView) -> Unit {
    override fun invoke(view: BadgeView) {}
}
