/*
 * Handles a tap on the cancel-bundle button by sending a cancelBundle request for this bundle.
 * Stage-0 BundleCancelAction is the success callback and CallbackDispatchConsumer code 20 the
 * failure callback. Both carry one button callback. Kind 0 serves a LegacyButtonModel and marks it
 * busy first, and any other kind serves a ButtonModel.
 */
package app.settings

import app.deferred.CallbackDispatchConsumer
import buttons.ButtonModelAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.ui.components.LegacyButtonModel
import app.event.rsvp.IdleButtonAction
import java.io.Serializable

class BundleCancelConsumer(
    val fragment: SettingsCancelFragment,
    val bundle: PurchasedBundleData,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                // Any model other than a LegacyButtonModel throws ClassCastException here, so kind
                // must match the component this consumer is attached to.
                var buttonModel = o as LegacyButtonModel
                buttonModel.markBusy()
                // One IdleButtonAction instance goes to both the success and failure paths, so
                // either outcome reaches the same button callback.
                var action = IdleButtonAction(buttonModel, 2)

                NetworkPresenter.cancelBundle(
                    fragment,
                    bundle.id,
                    BundleCancelAction(bundle, fragment, action, 0),
                    CallbackDispatchConsumer(20, action)
                )
            }
            else -> {
                var buttonModel = o as ButtonModel
                // Unlike kind 0, the button is not marked busy before the request is sent.
                var callback = ButtonModelAction(buttonModel, 3)

                NetworkPresenter.cancelBundle(
                    fragment,
                    bundle.id,
                    BundleCancelAction(bundle, fragment, callback, 0),
                    CallbackDispatchConsumer(20, callback)
                )
            }
        }
    }
}
