/*
 * Adapts a two-argument callback into a field-change notice on the account management model; both
 * arguments are ignored, and every variant value makes the same onFieldChanged call.
 */
package onboarding.profile

import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import java.io.Serializable

class ExternalAccountBiConsumer(
    val model: ExternalAccountManagementFragmentModel,
    val variant: Int,
) : MNBiConsumer<Any?, Any?>, Serializable {

    override fun accept(editModel: Any?, text: Any?) {
        when (variant) {
            0 -> model.onFieldChanged()
            1 -> model.onFieldChanged()
            else -> model.onFieldChanged()
        }
    }
}
