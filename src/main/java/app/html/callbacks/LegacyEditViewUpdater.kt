/*
 * Updates parts of the legacy edit component when its bound views refresh: modes 0 and 1 set the
 * left or right icon from the model's resource ids, mode 2 sets the floating badge, and other
 * modes refresh the remaining-characters counter.
 */
package app.html.callbacks

import android.widget.ImageView
import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class LegacyEditViewUpdater(private val component: LegacyEditComponent, private val mode: Int) : (Any?) -> Unit {
    override fun invoke(view: Any?) {
        when (mode) {
            0 -> (view as ImageView).applyIcon()
            1 -> (view as ImageView).applyIcon()
            2 -> {
                view as BadgeView
                component.badgeFloat.setBadgeModel(component.model.badge)
            }
            else -> {
                view as CustomTextView
                val remaining = component.model.inputLimit - component.inputEditText.length()
                component.inputLimit.text = remaining.toString()
                // The near-limit colour needs some room left and at most a tenth of the limit: a
                // limit of 100 with 92 typed leaves 8, or 0.08, so color_17 is used, while 0 left
                // falls back.
                val nearLimit = remaining > 0 && remaining / component.model.inputLimit.toFloat() <= 0.1f
                component.inputLimit.setTextColorRes(when {
                    nearLimit -> R.color.color_17
                    else      -> R.color.grey_5.ifDarkLight(R.color.semantic_placeholder)
                })
            }
        }
    }

    private fun ImageView.applyIcon() {
        when (mode) {
            0 -> component.leftIcon.setImageResource(component.model.leftIconResId)
            else -> component.rightIcon.setImageResource(component.model.rightIconResId)
        }
    }
}
