/*
 * Shows a consent screen: a terms checkbox, checkboxes for activity and commercial email consent,
 * and a confirm button that is enabled only while terms are checked. The "type" argument set by
 * create chooses the mode, ONBOARDING or SESSION, and the mode drives several choices. It decides
 * which network supplies text and theme, the checkbox colour, whether back navigation and the
 * different-account button appear, and whether changed email consents are written to the current
 * user. On confirm, all checkbox states are copied into ExternalOnboarding.userCredentials, and
 * then onStrictAgreementComplete is called. Host, moderator or network-creator status changes both
 * the consent texts and the stored permissions.
 */
package com.syrino.android.features.settings.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.buildActivityEmailConsentText
import com.syrino.android.extensions.buildCommercialEmailConsentText
import com.syrino.android.extensions.buildStrictTermsText
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import timber.log.Timber
import java.io.Serializable

@SuppressLint("WrongConstant")
class StrictPrivacyPopup : FullComponentFragment(), DisableSpaceContext{

    companion object {
        @JvmStatic
        fun create(@Type type: Int): StrictPrivacyPopup {
            // Hides the keyboard as soon as the popup is built, before it is shown.
            AppUtil.hideKeyboard()
            val popup = StrictPrivacyPopup()
            // The Int type is boxed into a Serializable Integer and stored under "type", the same
            // key the lazy field reads.
            val arguments = popup.arguments ?: Bundle()
            val map: MutableMap<String, Any> = LinkedHashMap()
            map["type"] = type
            for ((key, value) in map) {
                arguments.putSerializable(key, value as Serializable)
            }
            popup.arguments = arguments
            return popup
        }
    }

    /**
     * IntDef with SOURCE retention only lets lint flag values other than 1 or 2; nothing checks
     * them at runtime.
     */
    @IntDef(Type.ONBOARDING, Type.SESSION)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val ONBOARDING = 1
            const val SESSION = 2

            /**
             * Any other value maps to "Invalid"; the result is only used in the launch log
             * message.
             */
            fun toDebugString(@Type type: Int): String {
                return when (type) {
                    ONBOARDING -> "Onboarding"
                    SESSION -> "Session"
                    else -> "Invalid"
                }
            }
        }
    }

    /**
     * Built at construction time with TitleModel.createFor(this), then configured and attached in
     * onSetupComponents.
     */
    private val titleComponent : TitleComponent = TitleComponent(TitleModel.createFor(this))
    /**
     * Lazily reads the mode, with ONBOARDING passed as the fallback.
     */
    private val type: Int by lazy { getArgumentSafe("type", Type.ONBOARDING) }

    /**
     * Mirrors the terms checkbox after every click; it starts false to match the confirm button,
     * which begins disabled.
     */
    var termsAccepted = false

    /**
     * Checks three cases in order. A CREATE_NETWORK onboarding strategy qualifies whatever the
     * type, SESSION requires the current user to be host or moderator, and ONBOARDING requires the
     * invited user to be host or moderator. For example, SESSION with a regular member who is not
     * creating a network gives false.
     */
    private fun isUserHostOrCreatingNetwork() : Boolean{
        val onboarding = ExternalOnboarding
        return if(onboarding.navigator.currentPrimeStrategyType == ExternalOnboardingStrategy.CREATE_NETWORK){
            true
        }else if(type == Type.SESSION && User.current().isHostOrModerator){
            //Current user is on one of their host networks
            true
        }else if(type == Type.ONBOARDING && onboarding.userCredentials.isInvitedUserHostOrModerator()){
            //User accepts invitation from one of their host networks
            true
        }else{
            false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("Popup Launched As Type: ${Type.toDebugString(type)}")
        // Back navigation is enabled only in ONBOARDING mode, and is set before view creation is
        // delegated.
        canNavigate = type == Type.ONBOARDING
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents() {
        //
        //Determine if we're using an intermediate or current network
        //
        val useIntermediate = type == Type.SESSION
        // SESSION passes true and ONBOARDING passes false; the same flag later chooses the button
        // theme and the different-account button.
        val networkToUse = Network.intermediate(useIntermediate)

        //
        //The colorstyle of the checkboxes is determined by type.
        //
        val colorStyle = when {
            // Checked in order: any intermediate network wins, then a current network in SESSION
            // mode, otherwise the brand colour. For example, ONBOARDING with only a current
            // network gives PRIMARY_BRAND_COLOR.
            Network.hasIntermediate() -> CheckBoxModel.ColorStyle.INTERMEDIATE
            Network.hasCurrent() && type == Type.SESSION -> CheckBoxModel.ColorStyle.NETWORK
            else -> CheckBoxModel.ColorStyle.PRIMARY_BRAND_COLOR
        }

        //
        //Title
        //
        titleComponent.model
            .setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
            .toggleBottomDivider(false)
        if(type != Type.ONBOARDING) {
            //Only onboarding users can navigate back from this popup
            titleComponent.model.removePrimaryLeftItem()
        }
        titleComponent.attachToFragment(this)

        //
        //Body
        //
        addBodyComponent(DividerComponent.spaceDivider20dp())
        addBodyComponent(
            TextComponent.create(
                R.string.tos_agree_to_continue,
                TextStyle.TEXT_STYLE_HEADER_3,
                MNColor.grey_1,
                TextStyle.TEXT_STYLE_HEADER_3,
                MNColor.textPrimaryColor,
            )
        )
        addBodyComponent(DividerComponent.spaceDivider20dp())

        //
        //Primary Terms Container
        //
        val titleCheckboxComponent = CheckBoxComponent(
            CheckBoxModel()
                .setSupportHyperlinks(true)
                .setTextAsHtml(
                    networkToUse.buildStrictTermsText(),
                    networkToUse.isValid
                )
                .setStyle(CheckBoxModel.STYLE_CHECKBOX)
                .setColorStyle(colorStyle)
                .setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
        )
        // The terms text is set as HTML with hyperlinks enabled, passing networkToUse.isValid
        // alongside the text.
        addBodyComponent(titleCheckboxComponent)
        addBodyComponent(DividerComponent.spaceDivider10dp())

        //
        //Activity Email Checkbox
        //
        val newsletterCheckboxComponent = CheckBoxComponent(
            CheckBoxModel()
                .setSupportHyperlinks(true)
                .setText(networkToUse.buildActivityEmailConsentText(isUserHostOrCreatingNetwork()))
                .setStyle(CheckBoxModel.STYLE_CHECKBOX)
                .setColorStyle(colorStyle)
                .setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
        )
        // The consent texts depend on host status, which isUserHostOrCreatingNetwork recomputes at
        // each call, here and again on confirm.
        addBodyComponent(newsletterCheckboxComponent)
        addBodyComponent(DividerComponent.spaceDivider10dp())

        //
        //Commercial Email Checkbox
        //
        val commercialCheckBoxComponent = CheckBoxComponent(
            CheckBoxModel()
                .setSupportHyperlinks(true)
                .setText(networkToUse.buildCommercialEmailConsentText(isUserHostOrCreatingNetwork()))
                .setStyle(CheckBoxModel.STYLE_CHECKBOX)
                .setColorStyle(colorStyle)
                .setTextColorStyle(CheckBoxModel.TextColorStyle.GREY_1)
        )
        addBodyComponent(commercialCheckBoxComponent)
        addBodyComponent(DividerComponent.spaceDivider40dp())

        //
        //Done Button
        //
        val buttonModel = ButtonModel()
        buttonModel.buttonText = MNString.fromStringRes(R.string.confirm)
        buttonModel.componentStyle = FillButtonStyle()
        // The theme is that of the network shown, with the flag passed alongside.
        buttonModel.setThemeContext(
            networkToUse.theme,
            useIntermediate
        )
        // Starts disabled; only the terms checkbox handler below can enable it.
        buttonModel.markEnabled(false)
        buttonModel.setOnClickHandler {
            // Terms acceptance and both consents are stored in the shared credentials in every
            // mode, before the comparison below.
            ExternalOnboarding.userCredentials.isTermsAccepted = titleCheckboxComponent.model.isChecked
            ExternalOnboarding.userCredentials.setUserNetworkPermissions(
                newsletterCheckboxComponent.model.isChecked,
                commercialCheckBoxComponent.model.isChecked,
                isUserHostOrCreatingNetwork()
            )

            //
            // If one of the consent checkboxes are checked by default, compare the consent state
            // of original default checked checkbox state and updated checkbox state and update to user if different
            //

            val activityNoticesValue = newsletterCheckboxComponent.model.isChecked
            // If originalUserCredentials is null, the safe call yields null, which never equals a
            // Boolean, so in SESSION mode the value is always written. ONBOARDING never writes to
            // the user here.
            if (ExternalOnboarding.originalUserCredentials?.isUserActivityNoticesConsent != activityNoticesValue) {
                if(type == Type.SESSION) {
                    User.current().setActivityNotifications(activityNoticesValue)
                }
            }
            val promotionalEmailValue = commercialCheckBoxComponent.model.isChecked
            if (ExternalOnboarding.originalUserCredentials?.isUserPromotionalEmailsConsent != promotionalEmailValue) {
                if(type == Type.SESSION){
                    User.current().setPromotionalEmails(promotionalEmailValue)
                }
            }

            // The final step, called after the credentials and any user updates are applied.
            ExternalOnboarding.onStrictAgreementComplete(this)
        }
        val buttonComponent = ButtonComponent(buttonModel)
        addBodyComponent(buttonComponent)

        //
        //Set Title Checkbox Listener
        //
        titleCheckboxComponent.model.setOnClickHandler {
            // Runs on each terms click, so the confirm button is enabled exactly while the terms
            // box is checked.
            termsAccepted = titleCheckboxComponent.model.isChecked
            buttonComponent.model.markEnabled(termsAccepted)
        }

        // Only SESSION mode offers signing in with a different account, and that button opens the
        // logout dialog through Target.LOGOUT.
        if(useIntermediate) {
            addBodyComponent(
                LegacyButtonComponent.create(R.string.sign_in_with_a_different_account, ButtonStyle.TEXT_GREY_4).apply {
                    (getModel() as LegacyButtonModel).setOnClickHandler {
                        SettingsRootFragment.Target.LOGOUT.open(this@StrictPrivacyPopup)
                    }
                }
            )
        }

        // Sets 20dp for the first two margin arguments and leaves the other two unset.
        withBodyMarginsRes(R.dimen.pixel_20dp, R.dimen.pixel_20dp, null, null)
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }
}
