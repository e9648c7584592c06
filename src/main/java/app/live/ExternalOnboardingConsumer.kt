/*
 * Reacts to the results of onboarding and network-switch commands, picking the action by the
 * integer kind fixed at construction. Each acting kind casts the incoming value to the type it
 * expects (CommandError, InviteRequestUpdateData, Network, Boolean or AppSessionResult), so a
 * value of another type throws ClassCastException. Kind 22 chains the flow: it builds kind 23 or
 * kind 24 instances as callbacks for the switch it starts, and kind 24 closes the loading dialog
 * that kind 22 opened. The same-named function taking a lambda builds a plain MNConsumer rather
 * than this Serializable class.
 */
package app.live

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * The kind selects the branch in acceptThrows; any value outside 0 to 28 falls to the else branch,
 * which treats the value as a CommandError.
 */
class ExternalOnboardingConsumer<T>(
    val kind: Int
) : MNConsumer<T>, java.io.Serializable {

    override fun acceptThrows(value: T) {
        // Only the branches that cast constrain the value's type; the Unit kinds accept anything,
        // including null.
        when (kind) {
            // Results and errors that need no handling
            0, 1, 2 -> Unit
            3 -> {
                val error = value as CommandError
                DialogUtil.showError(error)
            }
            4, 5, 6 -> Unit
            // The value is ignored; the invite screen is opened for whatever network
            // Network.current() reports when this runs.
            7 -> InviteFragment.createForSpace(Network.current().id).show()
            8 -> Unit
            // The value is not read; the user is warned to retry and the loading dialog is closed.
            9 -> {
                ToastUtil.showWarning(R.string.error_try_again)
                LoadingDialog.close()
            }
            // Only logs at debug level, so the user sees nothing when the refresh fails.
            10 -> {
                val error = value as CommandError
                Timber.d("Failed to refresh current user: %s", error.message)
            }
            11 -> {
                val updateData = value as InviteRequestUpdateData
                // The private-host flag is checked first, so an update with both flags set gets
                // the approved template with the enter-network button.
                if(updateData.isPrivateHostApproval) {
                    ExternalOnboarding.showStrategyDialog(
                        ExternalOnboardingStrategy.COMPLETION,
                        R.string.alert_invite_request_approved_template,
                        R.string.enter_network
                    )
                } else if(updateData.isPaidHostApproval) {
                    ExternalOnboarding.showStrategyDialog(
                        ExternalOnboardingStrategy.COMPLETION,
                        R.string.alert_invite_request_approval_only_gate_template,
                        R.string.continue_text
                    )
                } else {
                    // Neither approval flag is set: instead of showing a dialog, the error is
                    // logged and App.beginTerminalFailure is called.
                    Timber.e(ExternalOnboarding::class.simpleName + " needs to provide a valid callback to respond to Pusher event for Host Approval.")
                    App.beginTerminalFailure()
                }
            }
            12 -> ExternalOnboarding.navigator.popCurrentStrategy()
            // Logs at error level and also shows the error to the user, unlike kind 10, which only
            // logs.
            13 -> {
                val error = value as CommandError
                Timber.e("Continue Onboarding Failed: %s", error.message)
                DialogUtil.showError(error)
            }
            14 -> ExternalOnboarding.navigator.beginStrategy(
                ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT,
                ExternalOnboardingScreen.NETWORK_SEARCH
            )
            15 -> {
                val error = value as CommandError
                DialogHelper.showErrorDialog(error)
            }
            16 -> {
                // The Boolean is only logged; the loading dialog closes whether sign-out succeeded
                // or not.
                val signOutSuccess = value as Boolean
                Timber.d("Sign Out Success: " + signOutSuccess)
                LoadingDialog.close()
            }
            17 -> Unit
            18 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
            19 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
            20 -> {
                // The nullable cast lets null through, unlike the other error kinds, whose
                // non-null casts fail on null.
                val error = value as CommandError?
                Timber.e(error)
            }
            21 -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
            22 -> {
                val network = value as Network
                // There are three cases. The current network relaunches the core with false. A
                // saved network switches directly, with kind 23 receiving a Boolean. Any other
                // network starts onboarding, with kind 24 receiving an AppSessionResult.
                if (network.isCurrent) {
                    Timber.d("Switching back to Current Network...")
                    App.launchAppCore(false)
                } else if (AppConfig.hasSavedNetwork(network.id)) {
                    // When no fragment is current, FragmentNavigator.subscriptionHandler is passed
                    // as the host instead.
                    App.switchToNetwork(
                        FragmentNavigator.getCurrentFragment()
                            ?: FragmentNavigator.subscriptionHandler,
                        network.id,
                        ExternalOnboardingConsumer(23)
                    )
                } else {
                    Timber.d("Starting Onboarding for %s", network.name)
                    // The dark loading dialog opened here is closed by kind 24 on both success and
                    // failure.
                    LoadingDialog.showDark()
                    AppSession.setIntermediateNetwork(
                        FragmentNavigator.getCurrentFragment()
                            ?: FragmentNavigator.subscriptionHandler,
                        network.id,
                        ExternalOnboardingConsumer(24)
                    )
                }
            }
            23 -> {
                val isPivotSuccessful = value as Boolean
                // Only a failed switch reacts; a successful one shows nothing here.
                if (!isPivotSuccessful) {
                    DialogUtil.showError(R.string.something_went_wrong)
                }
            }
            24 -> {
                val appSessionResult = value as AppSessionResult
                // Closed before branching so the dialog never outlives the result. On success,
                // onboarding resumes by moving the current strategy forward. On failure, the
                // session result's original error is shown.
                LoadingDialog.close()
                if (appSessionResult.isSuccess) {
                    ExternalOnboarding.navigator.currentStrategy.goForward()
                } else {
                    DialogUtil.showError(appSessionResult.originalError)
                }
            }
            25, 26 -> Unit
            27 -> {
                val error = value as CommandError
                Timber.e(error)
            }
            28 -> {
                val error = value as CommandError
                DialogUtil.showError(error)
            }
            else -> {
                // Any kind below 0 or above 28 lands here and must receive a CommandError.
                val error = value as CommandError
                DialogUtil.showError(error)
            }
        }
    }
}

/** The lambda form onboarding screens use: a consumer that runs [onAccept] for each value it gets. */
fun <T> ExternalOnboardingConsumer(onAccept: () -> Unit): MNConsumer<T> = MNConsumer { onAccept() }
