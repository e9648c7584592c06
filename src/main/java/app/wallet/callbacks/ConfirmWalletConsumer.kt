/*
 * Routes a click from a wallet confirmation composite by the mode fixed at construction, either to
 * the model's buying-options handler or to a product list popup built from the owner's bundle and
 * plan.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.payments.screens.ProductListPopup
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.ui.components.TextModel
import java.io.Serializable

// mode 0 handles the "see other buying options" button, any other mode opens the product list
class ConfirmWalletConsumer(
    val owner: ConfirmWalletComposite,
    val mode: Int,
): MNConsumer<Any?>, Serializable {

    override fun acceptThrows(token: Any?) {
        when (mode) {
            0 -> {
                // The casts only assert the token's type; a token of another type throws
                // ClassCastException and nothing else runs.
                token as ButtonModel
                owner.model.onSeeOtherBuyingOptionsClickHandler?.run()
            }
            else -> {
                token as TextModel
                FragmentNavigator.showFragment(ProductListPopup.forBundle(owner.bundle, owner.model.plan))
            }
        }
    }

}
