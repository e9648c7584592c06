/*
 * Applies one piece of a NavigationButtonComponent's model to a given view, chosen by a fixed
 * mode, acting as a one-argument function. Mode 3 is the container entry point. It toggles
 * visibility of the avatars, left-icon and indicator views, passing a new binder with mode 0, 1 or
 * 2 as the action that fills each view. The remaining modes set the subtitle and badges. A view
 * whose class does not match the mode's cast throws ClassCastException.
 */
package app.html.callbacks

import android.widget.FrameLayout
import android.widget.ImageView
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView
import com.syrino.android.ui.views.StackedAvatarView

class NavigationButtonBinder(private val component: NavigationButtonComponent, private val mode: Int) : Function1<Any, Unit> {

    override fun invoke(target: Any) {
        when (mode) {
            0 -> (target as StackedAvatarView).setAvatars(component.model.avatars)

            1 -> (target as ImageView).setImageResource(component.model.leftIcon)

            // The indicator gets style 1 and the model's theme context before its count is set.
            2 -> (target as IndicatorView).run {
                setStyle(1)
                setThemeContext(component.model.themeContext)
                count = component.model.indicatorCount
            }

            // The cast only checks the target's type; the three views updated here are reached
            // through component.binding, not through the target.
            3 -> (target as FrameLayout).run {
                component.binding.avatars
                    .toggleVisibilityWithAction(
                        component.model.hasAvatars(),
                        NavigationButtonBinder(component, 0)
                    )

                component.binding.leftIcon
                    .toggleVisibilityWithAction(
                        component.model.showLeftIcon,
                        NavigationButtonBinder(component, 1)
                    )

                component.binding.indicator
                    .toggleVisibilityWithAction(
                        component.model.hasIndicator,
                        NavigationButtonBinder(component, 2)
                    )
            }

            4 -> (target as CustomTextView).run {
                // The subtitle is resolved against the view's own context, and maxLines caps how
                // far it may wrap.
                text = component.model.subtitle.get(context)
                maxLines = component.model.subtitleMaxLines
            }

            // Mode 5 and every unlisted mode share the BadgeView path; applyBadge then picks which
            // badge to show by mode.
            5    -> (target as BadgeView).applyBadge()
            else -> (target as BadgeView).applyBadge()
        }
    }

    /**
     * Mode 5 shows the model's badge; any other mode reaching here, for example 6, shows
     * titleBadge instead.
     */
    private fun BadgeView.applyBadge() {
        when (mode) {
            5    -> setBadgeModel(component.model.badge)
            else -> setBadgeModel(component.model.titleBadge)
        }
    }

}
