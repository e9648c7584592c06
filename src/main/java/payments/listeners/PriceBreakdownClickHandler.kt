/*
 * Dispatches clicks on a price breakdown composite by mode: 0 is the see-more text, 1 the primary
 * button, and any other mode the secondary button.
 */
package payments.listeners

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.ui.components.TextModel
import java.io.Serializable

class PriceBreakdownClickHandler(val composite: PriceBreakdownComposite, val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (mode) {
            0 -> {
                (o as TextModel)
                // Both the see-more listener and the button listener receive the composite itself,
                // not the clicked model.
                MNCallback.safeInvoke(composite.seeMoreClickListener, composite)
            }
            1 -> {
                (o as ButtonModel)
                // Because of the safe call, a null buttonClickListener leaves the click ignored.
                composite.buttonClickListener?.accept(composite)
            }
            else -> {
                (o as ButtonModel)
                composite.model.onSecondaryButtonClicked.run()
            }
        }
    }
}
