/*
 * Fills one view of a dynamic title header from the header's model. The action code picks the view
 * type and the model field: badges for 0 and 1, the avatar for 2, and title or context text for
 * any other code. The argument is cast to that view type, so a different view throws
 * ClassCastException.
 */
package app.titleheader

import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.R
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class HeaderBadgeTextBinder(
    private val component: DynamicTitleHeaderComponent,
    private val action: Int
) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (action) {
            0 -> bindBadge(value as BadgeView)
            1 -> bindBadge(value as BadgeView)
            2 -> {
                val avatar = value as AsyncCircularImageView
                avatar.load(component.model.avatarUrl)
                avatar.elevation = avatar.resolveDimen(R.dimen.pixel_3dp).toFloat()
            }
            3 -> bindText(value as CustomTextView)
            4 -> bindText(value as CustomTextView)
            else -> bindText(value as CustomTextView)
        }
    }

    /**
     * Only reached for actions 0 and 1, so the else branch means action 1, which binds the top
     * badge.
     */
    private fun bindBadge(badge: BadgeView) = when (action) {
        0 -> badge.setBadgeModel(component.model.bottomBadge)
        else -> badge.setBadgeModel(component.model.topBadge)
    }

    private fun bindText(textView: CustomTextView) {
        when (action) {
            3 -> {
                textView.setText(component.model.title)
                textView.setTextColor(component.themeContext.textOnHeaderColor)
                // The title starts fully transparent, and this binder never raises its alpha.
                textView.alpha = 0f
            }
            4 -> {
                textView.setText(component.model.title)
                // With a context line the title loses its top padding; without one it gets a 10dp
                // top gap.
                if (component.model.hasContext()) {
                    textView.alterPadding(top = 0)
                } else {
                    textView.alterPaddingRes(top = R.dimen.pixel_10dp)
                }
            }
            else -> {
                // Handles action 5 and any unlisted code, showing the context in upper case.
                textView.setText(component.model.context.withUpperCase())
            }
        }
    }
}
