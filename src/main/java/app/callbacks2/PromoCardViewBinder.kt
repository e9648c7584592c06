package app.callbacks2

import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.ui.views.CustomTextView

/**
 * Fills a promo card view, chosen by [mode]: 0 the title, 1 the subtitle,
 * 2 the left button text, any other mode the right button text.
 */
class PromoCardViewBinder(
    private val component: PromoCardComponent,
    private val mode: Int,
) : (Any) -> Unit {
    override fun invoke(view: Any) {
        when (mode) {
            // Modes 0 and 1 both go to applyTitleText, which then separates title from subtitle.
            0 -> applyTitleText(view as CustomTextView)
            1 -> applyTitleText(view as CustomTextView)
            else -> applyButtonText(view as ButtonView)
        }
    }

    /**
     * The view argument is unused; text is written through the component's binding instead.
     */
    fun applyTitleText(view: CustomTextView) {
        when (mode) {
            0 -> component.binding().titleText.text = component.model.solmeBex.name
            else -> component.binding().subtitleText.text = component.model.solmeBex.subtitle
        }
    }

    /**
     * Mode 2 sets the left button; modes 3 and above set the right button.
     */
    fun applyButtonText(view: ButtonView) {
        when (mode) {
            2 -> component.binding().leftButton.text = component.model.leftButtonText
            else -> component.binding().rightButton.text = component.model.rightButtonText
        }
    }
}
