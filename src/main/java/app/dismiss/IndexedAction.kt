/*
 * Runs one of a fixed set of side effects chosen by the integer actionType, so one serializable
 * action object can stand for many tasks. Eleven of the cases begin a strategy or completion on
 * the external or internal onboarding navigator. The rest open system settings, refresh
 * notification state, dismiss the full-screen dialog, log a share analytics event, or only write a
 * log line. The object keeps no state besides actionType and returns nothing.
 */
package app.dismiss

import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ShareAnalyticsEventModel
import com.syrino.android.app.analytics.ShareEvent
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

class IndexedAction(
    @JvmField val actionType: Int
) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        when (actionType) {
            DXM_LAUNCH_SYSTEM_SETTINGS -> AppUtil.launchAppSettings()
            // Only writes a log line; nothing else is touched.
            DXM_VIDEO_COMPILED -> {
                Timber.d("Player has completed initialization")
            }
            DXM_NOTIFICATIONS_MARKED_SEEN -> {
                // The notification update is broadcast first, and the loading dialog is closed
                // after it.
                NotificationManager.broadcastNotificationUpdate()
                LoadingDialog.close()
            }
            DXM_AUTHORIZED -> Timber.d("Successfully refreshed current user.")

            DXM_OPEN_PLAN_SELECTION_ACCOUNT_MANAGEMENT -> {
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
            }
            DXM_UPDATE_PLAN -> {
                // The flag is set before beginStrategy is called, so it is already true when the
                // paid sign-up strategy begins.
                AppSession.membershipStatus.isSwitchingBundles = true
                // The second argument names PLAN_SELECTION as the screen to open within the paid
                // sign-up strategy.
                ExternalOnboarding.navigator.beginStrategy(
                    ExternalOnboardingStrategy.PAID_SIGN_UP,
                    ExternalOnboardingScreen.PLAN_SELECTION
                )
            }
            DXM_MANAGE_ACCOUNT -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            DXM_CONTINUE_ONBOARDING -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.EXTERNAL_GATES)
            DXM_RESUME_COMPLETION -> ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.COMPLETION)
            // Unlike DXM_RESUME_COMPLETION, which begins the COMPLETION strategy, this case calls
            // beginCompletion on the navigator.
            DXM_START_COMPLETION -> {
                Timber.d("Entering Network (Completion)...")
                ExternalOnboarding.navigator.beginCompletion()
            }
            DXM_START_ONBOARDING -> {
                // beginLaunch runs before INTERNAL_GATES is begun, on the same navigator instance.
                // DXM_CONTINUE_INTERNAL_ONBOARDING begins the same strategy but skips beginLaunch.
                val navigator = InternalOnboarding.navigator
                navigator.beginLaunch()
                navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            }
            DXM_INTERNAL_PLAN_SELECTION_ACCOUNT_MANAGEMENT -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.PLAN_MODIFICATION)
            DXM_CONTINUE_INTERNAL_ONBOARDING -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.INTERNAL_GATES)
            DXM_RESUME_INTERNAL_COMPLETION -> InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.COMPLETION)
            DXM_START_INTERNAL_COMPLETION -> {
                Timber.d("Entering Network (Completion)...")
                InternalOnboarding.navigator.beginCompletion()
            }
            DXM_CLOSE_FULL_SCREEN -> FullScreenContainerDialog.forceDismissIfShowing()
            // Performs the same dismissal as DXM_CLOSE_FULL_SCREEN.
            DXM_LEAVE_SCREEN -> {
                FullScreenContainerDialog.forceDismissIfShowing()
            }
            // Network.current() is read twice. Its id goes into subjectId as a string and into
            // owningSpaceId as is. also sets the channel and owning space on the model before
            // logEvent is called on it.
            DXM_SHARE_REFERRAL_LINK -> ShareAnalyticsEventModel(
                ShareEvent.MEMBERS_EXPLORE_EMPTY_SPACE_INVITE_LINK,
                objectType = ObjectType.SHARE,
                subjectType = ObjectType.SPACE,
                subjectId = Network.current().id.toString()
            ).also {
                it.analyticsChannel = "referral link"
                it.owningSpaceId = Network.current().id
            }.logEvent()
            // All other action types do nothing.
            else -> {}
        }
    }

    /**
     * The values start at 4 and skip 5, 9, 14 and 23, and DXM_CLOSE_FULL_SCREEN is out of numeric
     * order. Each value must stay distinct, because when takes the first branch that matches.
     */
    companion object {
        private const val DXM_LAUNCH_SYSTEM_SETTINGS = 4
        private const val DXM_VIDEO_COMPILED = 6
        private const val DXM_NOTIFICATIONS_MARKED_SEEN = 7
        private const val DXM_AUTHORIZED = 8
        private const val DXM_OPEN_PLAN_SELECTION_ACCOUNT_MANAGEMENT = 10
        private const val DXM_CLOSE_FULL_SCREEN = 22
        private const val DXM_UPDATE_PLAN = 11
        private const val DXM_MANAGE_ACCOUNT = 12
        private const val DXM_CONTINUE_ONBOARDING = 13
        private const val DXM_RESUME_COMPLETION = 15
        private const val DXM_START_COMPLETION = 16
        private const val DXM_START_ONBOARDING = 17
        private const val DXM_INTERNAL_PLAN_SELECTION_ACCOUNT_MANAGEMENT = 18
        private const val DXM_CONTINUE_INTERNAL_ONBOARDING = 19
        private const val DXM_RESUME_INTERNAL_COMPLETION = 20
        private const val DXM_START_INTERNAL_COMPLETION = 21
        private const val DXM_LEAVE_SCREEN = 24
        private const val DXM_SHARE_REFERRAL_LINK = 25
    }
}
