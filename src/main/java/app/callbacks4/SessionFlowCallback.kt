/*
 * Routes one consumer callback to one of many session, configuration and onboarding handlers,
 * chosen by an integer case index fixed at construction. Each case casts the incoming value to the
 * one type it expects: a CommandError, ExternalMembershipProblem, AppSessionResult, Boolean or a
 * JSON data payload. A mismatched index and value therefore throws a ClassCastException inside
 * acceptThrows. Most cases log, update shared state on AppSession or AppConfig, and then pass a
 * Boolean, CommandError or AppSessionResult to the wrapped callback, usually through
 * MNCallback.safeInvoke. Some cases also start onboarding navigation or, on failure, show an error
 * dialog that continues through DispatchAction.
 */
package app.callbacks4

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppConfigResult
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.data.json.AppConfigData
import com.syrino.android.data.json.CommunityCreationData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalMembershipProblem
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber
import com.syrino.android.data.constants.AppSessionState

/**
 * Shared consumer for session, config and onboarding flows; [caseIndex] selects which
 * handler runs for the received value, and [callback] receives the outcome.
 */
class SessionFlowCallback(
  @JvmField val caseIndex: Int,
  @JvmField val callback: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {

  /**
   * Only caseIndex picks the branch, and nothing checks the value's runtime type before the cast,
   * so whoever builds this object must pair each index with the value type that its case casts to.
   */
  override fun acceptThrows(value: Any?) {
    when(caseIndex) {
      0 -> {
        // Cases 0 and 3 differ only in their log text: both report false through safeInvoke.
        val e = value as CommandError
        Timber.d("Refresh Failed: ${e.message}")
        MNCallback.safeInvoke(callback, false)
      }
      1 -> {
        val problem = value as ExternalMembershipProblem
        // There are three outcomes: NONE reports true, NEEDS_TO_CONFIRM_NAME starts the completion
        // flow, and any other problem reports false and then opens the membership status screen.
        if (problem == ExternalMembershipProblem.NONE) {
          Timber.d("User Membership Status is VALID.")
          callback.accept(true)
        }
        else if (problem == ExternalMembershipProblem.NEEDS_TO_CONFIRM_NAME) {
          Timber.d("User needs to provide additional information")
          // The callback is not invoked on this branch, so a caller waiting on it gets no result
          // from this case.
          ExternalOnboarding.navigator.beginCompletion()
        }
        else {
          Timber.d("User Membership Status is NOT VALID.")
          // The callback runs before navigation starts, so its work completes ahead of the
          // membership status screen.
          callback.accept(false)
          ExternalOnboarding.navigator.beginMembershipStatus()
        }
      }
      2 -> {
        val commandError = value as CommandError
        Timber.w("Critical error occurred when checking user membership status.")
        callback.accept(false)
        // False is reported first, then the error's string form is handed to
        // App.beginTerminalFailure.
        App.beginTerminalFailure(commandError.toString())
      }
      3 -> {
        val e = value as CommandError
        Timber.d("Initial Fetch Failed: ${e.message}")
        MNCallback.safeInvoke(callback, false)
      }
      4 -> {
        val result = value as AppSessionResult
        if (result.isSuccess) {
          Timber.d("User Account Removed. Starting Onboarding...")
          // On success the callback is told true before the intermediate network is reset to
          // AppConfig.primaryNetwork and onboarding relaunches.
          MNCallback.safeInvoke(callback, true)
          AppSession.setIntermediateNetwork(AppConfig.primaryNetwork)
          ExternalOnboarding.navigator.beginRelaunch()
        }
        else {
          Timber.w("Could not remove user: ${result.originalError.message}")
          // The error dialog continues through DispatchAction index 3 around the same callback,
          // while the sign-out failure in case 5 uses index 4.
          DialogUtil.showError(result.originalError, DispatchAction(3, callback))
        }
      }
      5 -> {
        val result = value as AppSessionResult
        if (result.isSuccess) {
          Timber.d("User Account Signed Out. Starting Onboarding...")
          MNCallback.safeInvoke(callback, true)
          Timber.d("(Single Tenant Build) Setting Primary Network as Intermediate Network...")
          AppSession.setIntermediateNetwork(AppConfig.primaryNetwork)
          ExternalOnboarding.navigator.beginRelaunch()
        }
        else {
          Timber.w("Could not sign out user: ${result.originalError.message}")
          DialogUtil.showError(result.originalError, DispatchAction(4, callback))
        }
      }
      6 -> {
        val isValidMembership = value as Boolean
        // Both branches report true. Only a passing check launches the app core, and a failing one
        // cancels the "app_launch_time" monitor instead.
        if (isValidMembership == true) {
          Timber.d("Membership Validation Passed! Launching Core...")
          App.launchAppCore(true)
          callback.accept(true)
        }
        else {
          Timber.d("Membership Validation Failed! Rerouted...")
          FirebaseUtils.cancelMonitor("app_launch_time")
          callback.accept(true)
        }
      }
      7 -> {
        val external = value as ExternalMembershipProblem
        Timber.d("Network and User Refresh Complete. Diagnosing problem...")
        // Global loading dialogs are closed before either outcome is chosen.
        AppUtil.closeGlobalLoadingDialogs()
        val status = AppSession.membershipStatus
        // The choice reads AppSession.membershipStatus. If its problem is NONE, the callback gets
        // false and the early return skips the membership status screen. Otherwise that screen
        // opens and the callback gets true.
        if (status.problem == ExternalMembershipProblem.NONE) {
          Timber.d("problem is NONE; No error to resolve.")
          MNCallback.safeInvoke(callback, false)
          return
        }
        ExternalOnboarding.navigator.beginMembershipStatus()
        MNCallback.safeInvoke(callback, true)
      }
      8 -> {
        val result = value as AppSessionResult
        Timber.d("Session Refresh Complete. Ready to Finish Boot...")
        // This case always reports false, whatever the session result held.
        callback.accept(false)
      }
      9 -> {
        val e = value as CommandError
        Timber.e("Failed to request network list email: ${e.message}")
        MNCallback.safeInvoke(callback, e)
      }
      10 -> {
        val data = value as AppConfigData
        // Cases 10 and 12 behave identically, as do 11 and 13. The generic cast to
        // MNConsumer<AppConfigResult> is unchecked at runtime, so a mismatched consumer fails only
        // when AppConfig invokes it.
        AppConfig.handleFetchSuccess(callback as MNConsumer<AppConfigResult>, data)
      }
      11 -> {
        val e = value as CommandError
        AppConfig.handleFetchFailure(callback as MNConsumer<AppConfigResult>, e)
      }
      12 -> {
        val data = value as AppConfigData
        AppConfig.handleFetchSuccess(callback as MNConsumer<AppConfigResult>, data)
      }
      13 -> {
        val e = value as CommandError
        AppConfig.handleFetchFailure(callback as MNConsumer<AppConfigResult>, e)
      }
      14 -> {
        val e = value as CommandError
        Timber.w("Failed to update installation with device token: ${e.message}")
        MNCallback.safeInvoke(callback, e)
      }
      15 -> {
        val e = value as CommandError
        Timber.w("Failed to create a user token from the token credentials!")
        // This case and case 16 both build signUpFailure from the error, differing only in the
        // boolean flag, true here and false there.
        MNCallback.safeInvoke(callback, AppSessionResult.signUpFailure(e, true))
      }
      16 -> {
        val e = value as CommandError
        Timber.w("Failed to register new user account!")
        MNCallback.safeInvoke(callback, AppSessionResult.signUpFailure(e, false))
      }
      17 -> {
        val data = value as CommunityCreationData
        // The network and user are stored before the log lines read them back. The session is
        // finalized with the new user token before the state becomes LOGGED_IN, and success is
        // reported last.
        AppSession.currentNetwork = Network.from(data.community)
        AppSession.currentUser = User.from(data.user)
        Timber.d("New Network Created: ${AppSession.currentNetwork.name} (${AppSession.currentNetwork.id})")
        Timber.d("New Network Host: ${AppSession.currentUser.email} (${AppSession.currentUser.id})")
        AppSession.finalizeNewSession(data.user.newUserToken)
        AppSession.setState(AppSessionState.LOGGED_IN)
        MNCallback.safeInvoke(callback, AppSessionResult.success())
      }
      18 -> {
        val e = value as CommandError
        Timber.w("Failed to create new network: ${e.message}")
        MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(e))
      }
      19 -> {
        val data = value as UserData
        Timber.d("Successfully Synchronized User")
        AppSession.currentUser = User.from(data)
        MNCallback.safeInvoke(callback, AppSessionResult.success())
      }
      20 -> {
        val e = value as CommandError
        Timber.e("Failed to synchronize the user: ${e.message}")
        MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(e))
      }
      21 -> {
        val e = value as CommandError
        Timber.w("Failed to terminate user account: ${e.message}")
        MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(e))
      }
      22 -> {
        val data = value as NetworkData
        Timber.d("Successfully Fetched Network: ${data.name}")
        // The fetched network becomes the intermediate network, not AppSession.currentNetwork.
        AppSession.setIntermediateNetwork(Network.from(data))
        MNCallback.safeInvoke(callback, AppSessionResult.success())
      }
      23 -> {
        val e = value as CommandError
        Timber.e("Failed to fetch the network data from the provided network ID: ${e.message}")
        MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(e))
      }
      24 -> {
        val e = value as CommandError
        Timber.d("Failed to resolve user token from MUAT: ${e.message} (HTTP ${e.status})")
        MNCallback.safeInvoke(callback, AppSessionResult.muatFailure(e))
      }
      25 -> {
        val e = value as CommandError
        // For example, status 401, 403 or 498 falls through to invalidSession, while 404 or 500
        // reports generalFailure with the error and returns early.
        if (e.status != 401 && e.status != 403 && e.status != 498) {
          Timber.w("Failed to fetch the network for activation: ${e.message}")
          MNCallback.safeInvoke(callback, AppSessionResult.generalFailure(e))
          return
        }
        Timber.w("Saved user session could not be restored for activation HTTP ${e.status}.")
        MNCallback.safeInvoke(callback, AppSessionResult.invalidSession())
      }
      26 -> {
        val e = value as CommandError
        Timber.e("Failed to restore user network membership: ${e.message}")
        // This case hands the raw CommandError to the callback, as cases 9 and 14 do, rather than
        // wrapping it in an AppSessionResult.
        MNCallback.safeInvoke(callback, e)
      }
      27 -> {
        val result = value as AppSessionResult
        if (result.isSuccess) {
          // Only a successful result finalizes the session, using the token AppSession already
          // holds. The result itself is forwarded unchanged either way.
          AppSession.finalizeNewSession(AppSession.userToken)
        }
        MNCallback.safeInvoke(callback, result)
      }
      28 -> {
        val e = value as CommandError
        Timber.w("Failed to fetch the user for activation: ${e.message}")
        // Every failure here maps to invalidSession whatever its HTTP status, unlike case 25,
        // which checks the status.
        MNCallback.safeInvoke(callback, AppSessionResult.invalidSession())
      }
      else -> {
        // The default branch catches every index above 28 and any negative index, and expects an
        // AppSessionResult.
        val result = value as AppSessionResult
        if (result.isSuccess) {
          AppSession.setState(AppSessionState.LOGGED_IN)
        }
        MNCallback.safeInvoke(callback, result)
        // The network refresh broadcast goes out after the callback, for failed results as well as
        // successful ones.
        BroadcastUtil.sendLocalBroadcast("event:data:network_refresh")
      }
    }
  }

}
