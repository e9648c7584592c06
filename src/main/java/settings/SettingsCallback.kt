package settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/**
 * Settings handlers picked by [kind]: 9 the private chat switch could not be saved (the error
 * shows); 15 and 23 to 29 are "see more" buttons that open the full list of their section.
 */
class SettingsCallback<T>(private val kind: Int) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (kind) {
            15 -> SettingsNotificationsListFragment.create().show()
            23 -> SettingsPurchasesListFragment.forUpcomingCharges().show()
            24 -> SettingsPurchasesListFragment.forActiveSubscriptions().show()
            25 -> SettingsPurchasesListFragment.forOneTimePurchases().show()
            26 -> SettingsPurchasesListFragment.forFreePurchases().show()
            27 -> SettingsPurchasesListFragment.forOtherPurchases().show()
            28 -> SettingsPurchasesListFragment.forTokenGatedPurchases().show()
            29 -> SettingsPurchasesListFragment.forPendingBundles().show()
            else -> {
                val error = value as CommandError
                Timber.w("Could not save the chat setting: ${error.message}")
                DialogUtil.showError(error)
            }
        }
    }
}
