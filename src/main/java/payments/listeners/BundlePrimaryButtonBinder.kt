/*
 * Sets up a bundle card's primary button from the card model and the current user: its text, its
 * layout weight, and whether it is drawn as an outline or filled.
 */
package payments.listeners

import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.setLayoutParamsWeight
import com.syrino.android.features.payments.components.BundleCardComponent
import com.syrino.android.ui.views.ButtonView

class BundlePrimaryButtonBinder(val c: BundleCardComponent) : (ButtonView) -> Unit {
    override fun invoke(view: ButtonView) {
        view.setText(c.model.primaryButtonText)

        if (c.model.canPurchaseDigitalPlans) {
            view.setLayoutParamsWeight(0f)
        } else {
            view.setLayoutParamsWeight(1f)
        }

        // An outline style marks a bundle the current user already has pending; any other bundle
        // gets the filled style.
        if (User.current().hasPendingBundle(c.model.bundleId)) {
            view.setButtonFromStyle(ButtonStyle.OUTLINE_INTERMEDIATE)
        } else {
            view.setButtonFromStyle(ButtonStyle.FILL_INTERMEDIATE)
        }
    }
}
