/*
 * Handles the result of refetching a purchased bundle for the plan settings screen.
 * SettingsPlanBuyAction passes an instance with caseId 0 as the success handler and one with
 * caseId 1 as the failure handler. Both paths return the button to idle.
 */
package app.settings

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import app.runnables.ImpressionRecordTask
import timber.log.Timber
import java.io.Serializable

class BundleRefetchConsumer<T>(
    val fragment: SettingsPlanFragment,
    val buttonModel: LegacyButtonModel,
    val caseId: Int
) : MNConsumer<T>, Serializable {

    // caseId 0 handles the refetched bundle, any other value handles the error
    override fun acceptThrows(value: T) {
        when (caseId) {
            0 -> {
                // The cast expects the success path to deliver a PurchasedBundleData. It is stored
                // first because the toast and the screen rebuild below read fragment.bundle.
                fragment.bundle = value as PurchasedBundleData
                buttonModel.markIdle()
                ToastUtil.showDefault(fragment.resolveString(R.string.resubscribed_template, fragment.bundle.name))
                // The body is cleared before onSetupComponents, so the setup runs on the newly
                // stored bundle. renderAndPopulate runs last, after the impression task is posted.
                fragment.clearBodyComponents()
                fragment.onSetupComponents()
                fragment.post(ImpressionRecordTask(fragment, 26))
                fragment.renderAndPopulate()
            }
            else -> {
                val commandError = value as CommandError
                buttonModel.markIdle()
                Timber.d("Could not refetch bundle: %s", commandError.message)
                DialogUtil.showError(commandError)
            }
        }
    }
}
