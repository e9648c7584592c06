/*
 * Forwards a bundle card click to the model. Mode 0 signals the more-details button and any other
 * mode the primary button; a model that is not a BundleCardModel makes the cast throw.
 */
package payments.listeners

import android.view.View
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.features.payments.components.BundleCardModel

class BundleCardClickListener(val c: BundleCardComponent, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> (c.model as BundleCardModel).signalMoreDetailsButtonClick()
            else -> (c.model as BundleCardModel).signalPrimaryButtonClick()
        }
    }
}
