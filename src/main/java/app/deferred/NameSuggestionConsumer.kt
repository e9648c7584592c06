/*
 * Runs the request for a suggested network name. A mode 0 instance, triggered from the footer,
 * marks the footer busy and sends the request with MembersOrNameSuggestionConsumer for success and
 * a mode 1 copy of itself for errors. The mode 1 copy undoes the busy state and offers a retry.
 * When footerModel is null both modes skip the footer updates, but the request is still sent and
 * the error still logged.
 */
package app.deferred

import app.members.callbacks.MembersOrNameSuggestionConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import java.io.Serializable
import timber.log.Timber

class NameSuggestionConsumer<T>(
    val fragment: ExternalNetworkNameFragment,
    val mode: Int
) : MNConsumer<T>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(param1: T) {
        when (mode) {
            0 -> {
                // A name suggestion was requested from the footer
                val footer = param1 as ExternalOnboardingFooterModel
                Timber.d("Requested Name Suggestion")
                val viewModel = fragment.viewModel
                val footerModel = viewModel.footerModel
                if (footerModel != null) {
                    footerModel.setActionButtonBusy(true)
                    footerModel.setNextButtonEnabled(false)
                    footerModel.markDirty()
                }
                // Read before the request starts and passed to the success callback together with
                // the fragment.
                val timeMillis = TimeKeeper.getInstance().serverTimeMillis
                @Suppress("UNCHECKED_CAST") val callback = MembersOrNameSuggestionConsumer(timeMillis, fragment) as MNConsumer<NameSuggestionData>
                val errorCallback = NameSuggestionConsumer<CommandError>(fragment, 1)
                NetworkPresenter.generateNetworkName(fragment, callback, errorCallback)
            }
            else -> {
                // The name suggestion request failed
                val error = param1 as CommandError
                val viewModel = fragment.viewModel
                val footerModel = viewModel.footerModel
                if (footerModel != null) {
                    // The busy flag from mode 0 is cleared, Next follows the name again, and the
                    // retry state is shown.
                    footerModel.setActionButtonBusy(false)
                    // Example: input "abc" enables Next, while "" or "   " keeps it disabled.
                    footerModel.setNextButtonEnabled(viewModel.inputNameViewModel.inputText.get(fragment).isNotBlank())
                    footerModel.setActionButtonShowingRetry(true)
                    footerModel.markDirty()
                }
                Timber.w(error)
            }
        }
    }
}
