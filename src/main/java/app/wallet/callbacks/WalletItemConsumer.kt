/*
 * Dispatches clicks from the parts of a wallet list item to its owner, where the mode names the
 * part the consumer was built for and the cast checks that the token is that part's model type.
 */
package app.wallet.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.web3.components.WalletListItemComposite
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import java.io.Serializable

// Every part of the item forwards its click to the item, except the unlink button (mode 4)
class WalletItemConsumer(
    val owner: WalletListItemComposite,
    val mode: Int,
): MNConsumer<Any?>, Serializable {

    override fun acceptThrows(token: Any?) {
        when (mode) {
            0 -> {
                // Modes 0 to 3, 5, 6 and any higher mode differ only in the expected token type,
                // and each goes through the owner's shared item-click path.
                token as ContainerModel
                owner.onItemClicked()
            }
            1 -> {
                token as TextModel
                owner.onItemClicked()
            }
            2 -> {
                token as TextModel
                owner.onItemClicked()
            }
            3 -> {
                token as BulletTextModel
                owner.onItemClicked()
            }
            4 -> {
                token as ButtonModel
                // Only this mode bypasses onItemClicked, so pressing unlink does not also trigger
                // the item's click behavior.
                owner.model.onUnlinkClickedHandler.run()
            }
            5 -> {
                token as ContainerModel
                owner.onItemClicked()
            }
            6 -> {
                token as ImageModel
                owner.onItemClicked()
            }
            else -> {
                // Any mode above 6 lands here and expects the split container model.
                token as HorizontalSplitContainerModel
                owner.onItemClicked()
            }
        }
    }

}
