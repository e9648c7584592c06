/*
 * Holds the shared onboarding state in one process-wide object: the request-access data, user
 * credentials, network registration and strategy navigator. It also provides the entry points that
 * act on that state. clear resets the credentials, the strategy stack, request access and the
 * session's membership status, while networkRegistration and originalUserCredentials keep their
 * values. Sign-up flows pass through checkStrictPrivacy, which either shows the strict privacy
 * popup or continues at once. createNetwork then sends the collected credentials and registration
 * to AppSession.
 */
package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes
import androidx.compose.runtime.internal.StabilityInferred

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.contexts.DismissListener
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.screens.ExternalOnboardingContainerFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder

import app.callbacks4.DialogCloseListener
import app.callbacks4.DispatchConsumer

import app.live.ExternalOnboardingConsumer

import kotlin.jvm.JvmName
import kotlin.jvm.JvmStatic

import timber.log.Timber

@StabilityInferred(parameters = 0)
object ExternalOnboarding
{
    // These instances are created once with the object, so every screen reads and writes the same
    // request, credentials, registration and navigator.
    val requestAccess = ExternalRequestAccess()
    val userCredentials = ExternalUserCredentials()
    val networkRegistration = ExternalNetworkRegistration()
    val navigator = ExternalOnboardingNavigator()

    // The consents as they stood before the strict privacy popup, when known. Null means unknown,
    // so the popup saves the consents the user confirms.
    var originalUserCredentials: ExternalUserCredentials? = null

    val onInviteRequestAccepted: MNConsumer<InviteRequestUpdateData> = ExternalOnboardingConsumer(11)

    @JvmStatic
    fun clear()
    {
        Timber.d("Cleaning Up Onboarding Data...")

        userCredentials.clear()
        navigator.clearStrategyStack()
        requestAccess.clear()
        AppSession.membershipStatus.clear()
    }

    // Onboarding counts as active if either the container fragment is on screen or the navigator
    // still holds a strategy; either condition alone is enough. JvmName exposes the getter to Java
    // as isActive().
    @JvmStatic
    @get:JvmName("isActive")
    val isActive: Boolean
        get() = FragmentNavigator.isShowingFragment(ExternalOnboardingContainerFragment::class.java)
            || navigator.hasStrategy()

    fun checkStrictPrivacy(
        onSuccess: MNAction,
        onError: MNAction,
    )
    {
        // The popup is shown only when the app config demands strict privacy and the current prime
        // strategy is a sign-up one; every other case succeeds immediately.
        if (AppConfig.hasStrictPrivacy && navigator.currentPrimeStrategyType.isSignUpStrategy)
        {
            FragmentNavigator.showFragment(
                StrictPrivacyPopup.create(StrictPrivacyPopup.Type.ONBOARDING),
                dialogCloseListener = DialogCloseListener(onError, onSuccess)
            )
            // Returning here keeps onSuccess from running before the popup closes; the outcome is
            // left to the close listener.
            return
        }

        onSuccess.run()
    }

    // Closes the strict privacy popup once Confirm is pressed. In a session the accepted policy
    // (host or member) is saved with the consents the popup set on the user; in onboarding the
    // popup's close listener reads the accepted terms from userCredentials.
    fun onStrictAgreementComplete(popup: StrictPrivacyPopup)
    {
        // A missing "type" argument is read as ONBOARDING, so only a popup created explicitly with
        // SESSION saves the policy on the current user.
        if (popup.getArgumentSafe("type", StrictPrivacyPopup.Type.ONBOARDING) == StrictPrivacyPopup.Type.SESSION)
        {
            val user = User.current()
            if (user.isHost) user.acceptHostPrivacyPolicy(true) else user.acceptMemberPrivacyPolicy(true)
            // The change is committed with a spinner and an error dialog, on the navigator's
            // subscription handler.
            user.commitChanges(FragmentNavigator.getSubscriptionHandler(), showSpinner = true, showErrorDialog = true)
        }
        // The flag is set before the container dialog is dismissed, so it is already true when the
        // dismissal happens.
        popup.canNavigate = true
        FullScreenContainerDialog.dismissIfShowing()
    }

    // The error value reaching onError is cast to CommandError first. The outer lambda only adapts
    // the DispatchConsumer into the MNConsumer<AppSessionResult> type that onComplete expects.
    fun createNetwork(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )
    {
        AppSession.createNetwork(
            handler = FragmentNavigator.getSubscriptionHandler(),
            user = userCredentials,
            network = networkRegistration,
            onComplete = DispatchConsumer(9, onSuccess, MNConsumer { onError.accept(it as CommandError) }).let { dispatch -> MNConsumer<AppSessionResult> { dispatch.accept(it) } }
        )
    }

    fun fetchCreatorCategories(
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>,
    )
    {
        // Delegates straight to the registration object, passing both callbacks unchanged.
        networkRegistration.fetchCreatorCategories(
            onSuccess, onError
        )
    }

    /** Back to the launch flow, at the network search. */
    fun launchSearchNetworkScreen() =
        navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT, ExternalOnboardingScreen.NETWORK_SEARCH)

    // Outside taps do not dismiss the dialog, so it closes only through its own controls. The
    // dismiss listener carries the strategy, and the gutter action shows gutterTitleRes.
    fun showStrategyDialog(
        strategy: ExternalOnboardingStrategy,
        @StringRes titleRes: Int,
        @StringRes gutterTitleRes: Int,
    )
    {
        SmallDialogBuilder(SmallDialog().apply {
            addOnDismissListener(DismissListener(strategy, 2))
        }).apply {
            withAutoDismissOnOutsideClick(false)
            withTitle(titleRes)
            withGutter(ActionWithTitle(gutterTitleRes))
        }.show()
    }

    // The strategy is compared by identity. CREATE_NETWORK checks for an avatar bitmap in the
    // local credentials. For any other strategy the result is false whenever
    // Network.hasIntermediate() is true, and otherwise it depends on whether the current user's
    // avatar is not the default.
    fun isUserAvatarPresent(strategy: ExternalOnboardingStrategy): Boolean
    {
        return if (strategy === ExternalOnboardingStrategy.CREATE_NETWORK) userCredentials.hasAvatarBitmap()
        else !Network.hasIntermediate() && !User.current().isDefaultAvatar()
    }
}
