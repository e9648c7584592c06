/*
 * Reacts to a successful promo card request in one of two ways, fixed when it is built. Mode 0
 * takes the fetched bundle and starts payment for its default plan. Any other mode runs the
 * completion action first, then records a pending invite request on the model and marks it dirty.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.PromoCardModel
import com.syrino.android.features.payments.PaymentController
import app.callbacks4.ActionCallbackWrapper

import java.io.Serializable

/**
 * Mode 0 starts the payment flow for a loaded bundle; mode 1 completes a sent invite request
 * and marks the space as having a pending request.
 */
class PromoCardBundleConsumer<T> private constructor(
    private val mode: Int,
    private val onComplete: MNAction,
    private val component: PromoCardComponent,
) : MNConsumer<T>, Serializable {
    /**
     * The two public constructors differ only in argument order: component first gives mode 0,
     * completion action first gives mode 1.
     */
    constructor(component: PromoCardComponent, onComplete: PromoCardJoinAction) : this(0, onComplete, component)
    constructor(onComplete: PromoCardJoinAction, component: PromoCardComponent) : this(1, onComplete, component)
    override fun acceptThrows(result: T) {
        when (mode) {
            0 -> {
                // In mode 0 the result must be BundleData, so any other type fails this cast with
                // a ClassCastException.
                val bundleData = result as BundleData
                component.model.markBusy()
                PaymentController.beginPaymentFlow(
                    component,
                    component.lifecycleScope,
                    bundleData,
                    bundleData.defaultPlan,
                    null,
                    ActionCallbackWrapper(17, onComplete)
                )
            }
            else -> {
                onComplete.run()
                (component.model as PromoCardModel).solmeBex.setHasPendingInviteRequest(true)
                component.model.markDirty()
            }
        }
    }
}
