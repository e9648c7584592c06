/*
 * Binds fields of an item preview card model onto a view that the caller passes in. The kind fixed
 * at construction decides which view type is expected and which model fields are shown: kinds 0
 * and 1 set text, 2 sets an indicator count, 3 paints a side bar color, and the rest set a badge.
 * A receiver of the wrong type makes the cast throw a ClassCastException.
 */
package app.callbacks2

import android.widget.ImageView
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.features.content.shared.ItemPreviewCardModel
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView
import com.syrino.android.ui.views.IndicatorView

class ItemPreviewBinder(
    private val model: ItemPreviewCardModel,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Kind 0 shows the title and any other kind the info text; strikethrough and alpha are applied
     * the same way for both.
     */
    private fun CustomTextView.bindPreviewText() {
        text = when (kind) {
            0 -> model.title
            else -> model.infoText
        }
        toggleStrikethrough(model.shouldStrikethrough)
        alpha = model.alphaFactor
    }

    override fun invoke(receiver: Any?) {
        when (kind) {
            0 -> (receiver as CustomTextView).bindPreviewText()
            1 -> (receiver as CustomTextView).bindPreviewText()
            2 -> {
                val creatableInfoView = receiver as IndicatorView
                // The count is set only when the model has an indicator number; otherwise the
                // view's count is left untouched.
                if (model.hasIndicatorNumber()) {
                    val number = model.indicatorNumber
                    creatableInfoView.setCount(number)
                }
            }
            3 -> {
                val view = receiver as ImageView
                ColorPainter.paintColor(view, model.sideBarColor)
            }
            4 -> {
                // Kind 4 shows the info badge; in the branch below, every other kind shows the
                // membership badge.
                val view = receiver as BadgeView
                when (kind) {
                    4 -> view.setBadgeModel(model.infoBadge)
                    else -> view.setBadgeModel(model.membershipBadge)
                }
            }
            else -> {
                val view = receiver as BadgeView
                when (kind) {
                    4 -> view.setBadgeModel(model.infoBadge)
                    else -> view.setBadgeModel(model.membershipBadge)
                }
            }
        }
    }
}
