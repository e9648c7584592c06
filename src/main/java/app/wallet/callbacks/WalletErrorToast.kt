/*
 * Shows a toast for a failed wallet connection: the no-compatible-wallet text when no activity
 * could handle the launch, otherwise a generic connection error.
 */
package app.wallet.callbacks

import android.content.ActivityNotFoundException
import com.syrino.android.R
import com.syrino.android.models.utils.ToastUtil

class WalletErrorToast(val error: Throwable) : () -> Unit {

    override fun invoke() {
        ToastUtil.showError(when(error) {
            is ActivityNotFoundException -> R.string.no_compatible_wallet_error
            else -> R.string.connect_wallet_error
        })
    }
}
