/*
 * Carries the state ConfirmWalletComposite renders: the bundle, plan and wallet data, a style, and
 * optional click handlers. Which buttons appear is derived from whether each handler is set, not
 * from separate flags.
 */
package com.syrino.android.features.web3.components

import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.web3.components.styles.BaseConfirmWalletStyle
import com.syrino.android.features.web3.components.styles.InternalConfirmWalletStyle
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

@StabilityInferred(parameters = 0)
class ConfirmWalletModel : BaseComponentModel<ConfirmWalletModel>() {
    /**
     * Receives an action from the composite that marks the confirm button dirty.
     */
    var onConfirmClickHandler: MNConsumer<MNAction>? = null
    var onSeeOtherBuyingOptionsClickHandler: MNAction? = null
    var shouldShowSignedInAs = false
    var bundle = BundleData()
    var plan = PlanData()
    var wallet = Wallet()
    /**
     * Defaults to the internal style; replace it for other appearances before the view is
     * populated.
     */
    var style: BaseConfirmWalletStyle = InternalConfirmWalletStyle()

    val shouldShowConfirm: Boolean
        get() {
            return onConfirmClickHandler.isNotNull()
        }

    val shouldShowSeeOtherBuyingOptions: Boolean
        get() {
            // Requires both a handler and a network reporting multiple bundles.
            return onSeeOtherBuyingOptionsClickHandler.isNotNull() && Network.intermediate(true).hasMultipleBundles()
        }
}
