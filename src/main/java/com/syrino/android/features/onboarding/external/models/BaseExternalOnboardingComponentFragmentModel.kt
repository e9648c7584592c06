/*
 * Base for external onboarding screen models. It builds the header and footer models when it is
 * constructed, lets subclasses adjust them through the onSetup hooks, and offers factories for
 * themed edit, button and link models. Between startInviteRequestUpdateMonitoring and
 * stopInviteRequestUpdateMonitoring it listens on the current user's private realtime channel for
 * invite request updates and forwards each payload to ExternalOnboarding.onInviteRequestAccepted.
 * Sign-in or sign-up is chosen from primeStrategyType and run through AppSession with the shared
 * userCredentials. The avatar and photo button text come from those credentials or from the
 * current user.
 */
package com.syrino.android.features.onboarding.external.models

import android.content.Intent
import app.comments.DraftPostFlowConsumer
import androidx.annotation.CallSuper
import com.syrino.android.R
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.edit.EditComponentInputStyle
import com.syrino.android.app.component.edit.EditComponentRightIconBehavior
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.realtime.RealtimeSession
import com.syrino.android.app.realtime.events.InviteRequestUpdateEvent
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.data.models.avatar.AvatarBitmapItem
import com.syrino.android.data.models.avatar.AvatarUrlItem
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingHeaderModel
import com.syrino.android.features.onboarding.external.component.ExternalSocialSignInButtonModel
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentFocusedStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentOnboardingStyle
import com.syrino.android.features.onboarding.external.component.edit.ExternalEditComponentWarningStyle
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.views.StackedAvatarView
import timber.log.Timber

abstract class BaseExternalOnboardingComponentFragmentModel(
    handler: SubscriptionHandler
) : ExternalOnboardingFragmentModel {
    /**
     * Kept as a property so that performUserAuthorization can pass it to AppSession's sign-in and
     * sign-up calls.
     */
    val handler: SubscriptionHandler = handler

    /**
     * Returns null unless a subclass overrides it.
     */
    override val viewScreenAnalyticsEventModel: ViewScreenAnalyticsEventModel?
        get() = null

    /**
     * One consumer shared by every event this model registers. Each payload it receives goes to
     * onInviteRequestAccepted, which subclasses can override.
     */
    private val inviteRequestUpdateHandler = MNConsumer<InviteRequestUpdateData> { payload ->
        onInviteRequestAccepted(payload)
    }
    /**
     * Non-null exactly while a listener registered through this model is active. It guards against
     * registering twice and is the handle needed to unregister.
     */
    private var inviteRequestUpdateEvent: InviteRequestUpdateEvent? = null

    open fun onInviteRequestRejected() {
        // The dialog's see status action ends monitoring, so no further updates reach this model
        // after it is tapped.
        SmallDialogBuilder()
            .withTitle(R.string.alert_invite_request_updated_template)
            .withGutter(ActionWithTitle(R.string.see_status, MNAction { stopInviteRequestUpdateMonitoring() }))
            .show()
    }

    open fun onInviteRequestAccepted(payload: InviteRequestUpdateData) {
        // The safe call drops the payload when no global accepted callback is set.
        ExternalOnboarding.onInviteRequestAccepted?.accept(payload)
    }

    open fun startInviteRequestUpdateMonitoring() {
        // A second start while already registered does nothing, so repeated calls never add
        // duplicate listeners.
        if (inviteRequestUpdateEvent != null) return

        Timber.d("Registering Invite Request Update Realtime Event")
        val event = InviteRequestUpdateEvent(inviteRequestUpdateHandler)
        RealtimeSession.registerPrivateEventListener(
            User.current().channelName,
            event
        )
        inviteRequestUpdateEvent = event
    }

    fun stopInviteRequestUpdateMonitoring() {
        // With nothing registered, this only clears the field, so calling stop twice, or before
        // start, unregisters nothing.
        inviteRequestUpdateEvent?.let {
            Timber.d("Unregistering Invite Request Update Realtime Event")
            RealtimeSession.unregisterPrivateEventListener(User.current().channelName, it)
        }
        inviteRequestUpdateEvent = null
    }

    /**
     * Built in the property initializer, so the click handler setup and onSetupHeaderModel run
     * while the base constructor executes, before any subclass property is initialized. Overrides
     * can read only state that is available at that point.
     */
    override val headerModel: ExternalOnboardingHeaderModel? =
        ExternalOnboardingHeaderModel().apply {
            setOnClickHandler(MNConsumer { onHeaderClicked() })
            onSetupHeaderModel(this)
            markDirty()
        }

    /**
     * The same construction-time rule as headerModel applies: onSetupFooterModel runs before
     * subclass properties exist. Unlike the header, the footer is not marked dirty here.
     */
    override val footerModel: ExternalOnboardingFooterModel? =
        ExternalOnboardingFooterModel().apply {
            onBackClickHandler = MNConsumer { onFooterBackClicked() }
            onSetupFooterModel(this)
        }

    /**
     * Overrides must call super, or the footer loses the contextual network theme.
     */
    @CallSuper
    open fun onSetupFooterModel(model: ExternalOnboardingFooterModel) {
        model.setThemeContext(
            contextualNetwork.theme,
            false
        )
    }

    open fun onSetupHeaderModel(model: ExternalOnboardingHeaderModel) {
        // Without a valid network, the header falls back to the app name and logo and returns
        // before any network field is read.
        if (contextualNetwork.isNotValid) {
            model.superTitle = MNString.fromString(AppUtil.appName)
            model.avatarResId = R.drawable.logo
            return
        }

        val network = contextualNetwork
        model.superTitle = MNString.fromString(network.name)
        model.setAvatar(network.lightAvatarUrl)
    }

    open fun onHeaderClicked() = Unit

    /** Leaves the current strategy (the group of screens it walks) and then opens [screen] with [show]. */
    fun exitGroupForScreen(screen: ExternalOnboardingScreen, show: () -> Unit) {
        Timber.d("Leaving ${strategy.currentStrategyType} for $screen")
        ExternalOnboarding.navigator.popCurrentStrategySilent()
        // The registration form signs a new user up: the sign-up flow becomes the prime strategy, at its form.
        if (screen == ExternalOnboardingScreen.REGISTRATION_FORM) ExternalOnboarding.navigator.pushStrategySilent(ExternalOnboardingStrategy.NETWORK_SIGN_UP, ExternalOnboardingScreen.SIGN_UP)
        show()
    }

    open fun onFooterBackClicked() {
        // Back in the footer steps back within the current strategy unless a subclass overrides
        // this.
        strategy.goBack()
    }

    fun getFallbackHeaderSuperTitle(): MNString {
        // Precedence is a non-blank membership bundle name, then the selected bundle's name, then
        // the valid contextual network's name, then the app name. For example, with a blank
        // membership name, no bundle selected and a valid network, the network's name is returned.
        val membershipName = AppSession.membershipStatus.bundleName
        if (!membershipName.isBlank()) {
            return MNString.fromString(membershipName)
        }

        val selectedBundleName = when {
            ExternalOnboarding.userCredentials.isBundleSelected ->
                ExternalOnboarding.userCredentials.bundle.name
            contextualNetwork.isValid -> contextualNetwork.name
            else -> AppUtil.appName
        }
        return MNString.fromString(selectedBundleName)
    }

    fun createEmailEditComponentModel(): EditModel = EditModel().apply {
        // Only the email field gets separate focused and error styles; the password field below
        // keeps just the default style.
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        focusedComponentStyle = ExternalEditComponentFocusedStyle()
        errorComponentStyle = ExternalEditComponentWarningStyle()
        inputStyle = EditComponentInputStyle.EMAIL
        hintText = MNString.fromStringRes(R.string.email)
        setThemeContext(contextualNetwork.theme, false)
    }

    fun createPasswordEditComponentModel(): EditModel = EditModel().apply {
        defaultComponentStyle = ExternalEditComponentOnboardingStyle()
        inputStyle = EditComponentInputStyle.PASSWORD
        rightIconBehavior = EditComponentRightIconBehavior.HIDE_PASSWORD
        hintText = MNString.fromStringRes(R.string.password)
        setThemeContext(contextualNetwork.theme, false)
    }

    fun createFacebookButtonModel() =
        ExternalSocialSignInButtonModel.createForFacebook()

    fun createGoogleButtonModel() = ExternalSocialSignInButtonModel.createForGoogle()

    fun createLinkedInButtonModel() = ExternalSocialSignInButtonModel.createForLinkedIn()

    /**
     * Both action button factories apply the given text and the contextual theme, and the text
     * defaults to MNString.EMPTY.
     */
    fun createPrimaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel =
        ButtonModel().apply {
            buttonText = text
            setThemeContext(contextualNetwork.theme, false)
        }

    fun createSecondaryActionButtonModel(text: MNString = MNString.EMPTY): ButtonModel =
        ButtonModel().apply {
            buttonText = text
            setThemeContext(contextualNetwork.theme, false)
        }

    fun createLinkButtonModel(text: MNString = MNString.EMPTY): TextModel =
        TextModel().apply {
            this.text = text
            setThemeContext(contextualNetwork.theme, false)
        }

    fun launchProfilePhotoCamera(
        hasExistingUser: Boolean,
        dismissListener: OnDialogDismissListener
    ) {
        // Dismiss code 1 means show the camera, and 0 is used when the user already exists; the
        // code goes to the listener as the "dismiss_code" extra.
        val showCamera = { dismissListener.onDismiss(Intent().putExtra("dismiss_code", 1)) }
        // The camera permission handler receives a callback that picks the dismiss code from
        // hasExistingUser. The listener is called from that callback, not directly from this
        // method.
        DevicePermissionHandler.handlePermission(
            {
                if (hasExistingUser) {
                    dismissListener.onDismiss(Intent().putExtra("dismiss_code", 0))
                } else {
                    showCamera()
                }
            },
            DevicePermissionHandler.Permission.CAMERA
        )
    }

    /**
     * true yields the add text and false the delete text.
     */
    private fun getAddOrDeleteProfilePhotoText(isAddProfilePhoto: Boolean): MNString =
        MNString.fromStringRes(if (isAddProfilePhoto) R.string.add_profile_photo else R.string.delete_profile_photo)

    fun updateAddDeleteProfilePhotoButtonText(
        buttonModel: ButtonModel,
        isAddProfilePhoto: Boolean
    ) {
        buttonModel.buttonText = getAddOrDeleteProfilePhotoText(isAddProfilePhoto)
    }

    fun refreshAvatar(avatarModel: StackedAvatarModel, buttonModel: ButtonModel) {
        // Branch order sets precedence: a picked bitmap in the credentials wins over the current
        // user's avatar, which is consulted only when canUseCurrentUser holds.
        when {
            ExternalOnboarding.userCredentials.hasAvatarBitmap() -> {
                buttonModel.buttonText = getAddOrDeleteProfilePhotoText(false)
                // If hasAvatarBitmap is true but the bitmap is null, the button still reads delete
                // and the avatar model keeps its previous value.
                ExternalOnboarding.userCredentials.avatarBitmap?.let {
                    avatarModel.avatar = AvatarBitmapItem(
                        it,
                        StackedAvatarView.BorderStyle.NONE
                    )
                }
            }
            canUseCurrentUser -> {
                when {
                    // A default avatar leaves avatarModel.avatar unchanged and offers add. A
                    // custom avatar is shown by its URL with the delete text.
                    User.current().isDefaultAvatar() ->
                        buttonModel.buttonText = getAddOrDeleteProfilePhotoText(true)
                    else -> {
                        buttonModel.buttonText = getAddOrDeleteProfilePhotoText(false)
                        avatarModel.avatar = AvatarUrlItem(
                            User.current().avatarUrl,
                            StackedAvatarView.BorderStyle.NONE
                        )
                    }
                }
            }
            else -> buttonModel.buttonText = getAddOrDeleteProfilePhotoText(true)
        }

        // Both models are marked dirty in every branch, including the branches that change only
        // the button text.
        avatarModel.markDirty()
        buttonModel.markDirty()
    }

    fun performUserAuthorization(
        bypassMembershipValidation: Boolean,
        onComplete: MNConsumer<AppSessionResult>,
        onRerouted: MNAction = MNAction { }
    ) {
        // Wraps onComplete so sign-in and sign-up receive the same consumer: a success checks the
        // membership first (unless bypassed), and a membership problem runs onRerouted instead.
        val completionHandler = DraftPostFlowConsumer<AppSessionResult>(bypassMembershipValidation, this, onComplete, onRerouted)

        when {
            // Checked first, by identity, so creating a network yields invalidState before the
            // sign-in and sign-up flags are consulted.
            primeStrategyType === ExternalOnboardingStrategy.CREATE_NETWORK -> {
                Timber.e("User Authorization not available for a New Network!")
                // Failures call onComplete directly and bypass completionHandler, so these paths
                // run no membership check and never call onRerouted.
                onComplete.accept(AppSessionResult.invalidState())
            }
            // Sign-in and sign-up differ only in the AppSession call; both pass the shared
            // userCredentials and the wrapped handler.
            primeStrategyType.isSignInStrategy -> {
                Timber.d("Signing User In...")
                AppSession.intermediateSignIn(
                    handler,
                    ExternalOnboarding.userCredentials,
                    completionHandler
                )
            }
            primeStrategyType.isSignUpStrategy -> {
                Timber.d("Signing User Up...")
                AppSession.intermediateSignUp(
                    handler,
                    ExternalOnboarding.userCredentials,
                    completionHandler
                )
            }
            else -> {
                Timber.e("Attempted to authorize user without a known prime authorization flow.")
                onComplete.accept(AppSessionResult.invalidState())
            }
        }
    }
}
