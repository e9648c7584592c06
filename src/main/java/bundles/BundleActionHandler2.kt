package bundles

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.ui.dialogs.LoadingDialog

/**
 * Ends a bundle card's buy step by closing the loading dialog the buy click opened: kind 1 when
 * the plan-change confirmation is cancelled, 2 and 3 when the purchase flow completes.
 */
class BundleActionHandler2(val viewHolder: DiscoveryCardAdapter.BundleViewHolder, val kind: Int) : MNAction, () -> Unit {
    override fun runThrows() {
        LoadingDialog.close()
    }

    override fun invoke() = run()
}
