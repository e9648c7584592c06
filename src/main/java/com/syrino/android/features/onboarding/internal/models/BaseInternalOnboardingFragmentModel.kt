package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.InviteRequestUpdateEvent
import com.syrino.android.data.models.User
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingScreen
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.strategy.BaseInternalStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * Base for internal onboarding screen models: the header (titled with the bundle being joined)
 * and footer (back steps back in the current strategy), and the strategy that moves on.
 */
abstract class BaseInternalOnboardingFragmentModel(val handler: SubscriptionHandler) {
    abstract val screen: InternalOnboardingScreen

    open val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    val strategy: BaseInternalStrategy
        get() = InternalOnboarding.navigator.currentStrategy

    /** The bundle being joined, by name. */
    val fallbackBundleTitle: MNString
        get() = MNString.fromString(InternalOnboarding.paymentInfo.bundle.name)

    /** Built during base construction, so onSetupHeaderModel overrides run before subclass properties are set. */
    open val headerModel: InternalOnboardingHeaderModel? =
        InternalOnboardingHeaderModel().apply {
            setOnClickHandler(MNConsumer { onHeaderClicked() })
            onSetupHeaderModel(this)
        }

    open val footerModel: InternalOnboardingFooterModel? =
        InternalOnboardingFooterModel().apply {
            setOnBackClickHandler(MNConsumer { onFooterBackClicked() })
        }

    open fun onSetupHeaderModel(model: InternalOnboardingHeaderModel) {
        model.superTitle = fallbackBundleTitle
        InternalOnboarding.paymentInfo.bundle.avatarUrls?.firstOrNull()?.let { model.setAvatar(it) }
    }

    open fun onHeaderClicked() = Unit

    open fun onFooterBackClicked() = goBack()

    /** Hook for an invite request update (host approval) while monitoring runs. */
    open fun onInviteRequestAccepted(payload: InviteRequestUpdateData) = Unit

    /** A host declined the request: the member is told, and monitoring stops. */
    open fun onInviteRequestRejected() {
        SmallDialogBuilder()
            .withTitle(R.string.alert_invite_request_updated_template)
            .withGutter(ActionWithTitle(R.string.see_status, MNAction { stopInviteRequestUpdateMonitoring() }))
            .show()
    }

    private var inviteRequestUpdateEvent: InviteRequestUpdateEvent? = null

    /** Listens on the user's private channel for invite request updates; a second start is ignored. */
    fun startInviteRequestUpdateMonitoring() {
        if (inviteRequestUpdateEvent != null) return
        val event = InviteRequestUpdateEvent(MNConsumer<InviteRequestUpdateData> { onInviteRequestAccepted(it) })
        RealtimeSession.registerPrivateEventListener(User.current().channelName, event)
        inviteRequestUpdateEvent = event
    }

    /** Safe to call when monitoring never started. */
    fun stopInviteRequestUpdateMonitoring() {
        inviteRequestUpdateEvent?.let { RealtimeSession.unregisterPrivateEventListener(User.current().channelName, it) }
        inviteRequestUpdateEvent = null
    }

    fun beginStrategy(strategy: InternalOnboardingStrategy, startingScreen: InternalOnboardingScreen = InternalOnboardingScreen.NONE) =
        InternalOnboarding.navigator.beginStrategy(strategy, startingScreen)

    fun beginBypassStrategy(strategy: InternalOnboardingStrategy, bypassToScreen: InternalOnboardingScreen) =
        InternalOnboarding.navigator.beginBypassStrategy(strategy, bypassToScreen)

    fun goForward() = strategy.goForward()

    fun goBack() = strategy.goBack()

    fun createPrimaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel =
        ButtonModel().apply { buttonText = text }

    fun createSecondaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel =
        ButtonModel().apply { buttonText = text }
}
