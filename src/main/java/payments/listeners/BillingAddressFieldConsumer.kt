/*
 * Routes one value into a field of the composite's billing address, with mode choosing the field.
 * Modes 0 to 4 store a String, and any other mode stores a BillingCountryData. A null or wrongly
 * typed value makes the cast throw.
 */
package payments.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BillingCountryData
import com.syrino.android.features.payments.components.BillingAddressComposite
import java.io.Serializable

class BillingAddressFieldConsumer(
    val composite: BillingAddressComposite,
    val mode: Int
) : MNConsumer<Any?>,
        Serializable
{
    override fun acceptThrows(o: Any?) {
        when (mode) {
            0 -> composite.billingAddress().addressLinePrimary = o as String
            1 -> composite.billingAddress().addressLineSecondary = o as String
            2 -> composite.billingAddress().city = o as String
            3 -> composite.billingAddress().state = o as String
            4 -> composite.billingAddress().zipCode = o as String
            else -> {
                // Any mode outside 0–4, such as 5 or -1, lands here. The country is stored before
                // onCountryChanged runs, so that call already sees the new value.
                composite.billingAddress().country = o as BillingCountryData
                composite.onCountryChanged()
            }
        }
    }
}
