package app.callbacks2

import android.view.View
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel

/** Signals a click on the promo card's left button (mode 0) or right button (any other mode). */
class PromoCardClickListener(
    private val component: PromoCardComponent,
    private val mode: Int,
) : View.OnClickListener {
    /**
     * Only mode 0 means the left button, so an unexpected mode value falls through to the right
     * button.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> (component.model as PromoCardModel).signalLeftButtonClick()
            else -> (component.model as PromoCardModel).signalRightButtonClick()
        }
    }
}
