package com.syrino.android.features.payments.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.payments.data.BillingAddress
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The billing address that a BillingAddressComposite edits, and who hears of each change. */
class BillingAddressModel : BaseComponentModel<BillingAddressModel>()
{
    var billingAddress: BillingAddress = BillingAddress.empty()

    var onBillingAddressChanged: MNConsumer<BillingAddress>? = null
}
