/*
 * Runs a price entry's click callback by mode: 0 runs the title click listener and any other mode
 * the price click handler. A null callback is skipped by the safe call, and the TextModel argument
 * is only type-checked.
 */
package payments.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.ui.components.TextModel
import java.io.Serializable

class PriceEntryClickHandler(val entry: PriceBreakdownModel.PriceEntry, val mode: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(o: Any?) {
        when (mode) {
            0 -> {
                (o as TextModel)
                entry.titleClickListener?.run()
            }
            else -> {
                (o as TextModel)
                entry.priceClickHandler?.run()
            }
        }
    }
}
