/*
 * Shows a welcome modal to an invited user, naming the member who referred them, with a confetti
 * overlay, both avatars and two buttons. The referrer is always read from
 * User.current().referredBy. Whether private chat with that referrer is enabled picks the primary
 * button's label, the body text and where that button leads. onCreate logs a view event, and
 * onSetupComponents clears the user's new-user flag before building the body.
 */
package com.syrino.android.features.invite.screens

import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.MNNavigator
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import nl.dionsegijn.konfetti.xml.KonfettiView

@StabilityInferred(parameters = 0)
class WelcomeFragment : FullComponentFragment(), DisableSpaceContext
{
    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    private val textComponent = TextComponent(TextModel())
    private val stackedAvatarComponent = StackedAvatarComponent(StackedAvatarModel())
    // The label is picked once, when the field is initialized, while the body text and the click
    // target repeat the same check later, at setup and on tap.
    private val primaryButton = LegacyButtonComponent.create(if (User.current().isPrivateChatEnabled(getReferrer())) R.string.say_hello else R.string.view_profile, ButtonStyle.FILL_NETWORK_NO_MARGINS)
    private val exploreButton = LegacyButtonComponent.create(R.string.let_me_explore_first, ButtonStyle.OUTLINE_G5_TEXT_G3)

    // Ignores its argument, so isSkipOnBack keeps returning true.
    override fun setSkipOnBack(isSkipOnBack: Boolean) {}

    override fun isSkipOnBack(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent on each creation of the fragment, tagged with the current network id.
        LegacyAnalytics.sendEvent("viewed invitee welcome modal",
            "view",
            "modal",
            "viewed_invitee_welcome_modal", Network.current().id)
    }

    override fun onSetupComponents()
    {
        // Cleared as soon as the screen is set up, before any button is tapped.
        User.current().clearIsNewUser()
        withBodyBackgroundColor(MNColor.grey_8.ifDarkLight(MNColor.semantic_placeholder).get(this))

        with(titleComponent) {
            with(model) {
                setTitle(R.string.welcome_template)
                colorStyle = TitleColorStyle.DEFAULT_LIGHT
            }

            attachToFragment(this@WelcomeFragment)
        }

        // The confetti view is set as a foreground that matches the parent's width and height.
        setCustomForeground(KonfettiView(requireContext()).startRainParty(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        with(textComponent) {
            // Both templates get the referrer's full name as their only argument.
            model.text = MNString.fromStringRes(
                if (User.current().isPrivateChatEnabled(getReferrer())) R.string.welcome_text_template else R.string.welcome_text_private_chat_off_template,
                getReferrer().fullName)
            model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
            withTopMarginRes(R.dimen.pixel_64dp)
            withHorizontalMarginsRes(R.dimen.pixel_36dp)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
        }

        with(stackedAvatarComponent) {
            with(model) {
                // The referrer's avatar is added before the current user's.
                addAvatar(getReferrer().avatarUrl, StackedAvatarView.BorderStyle.WHITE)
                addAvatar(User.current().avatarUrl, StackedAvatarView.BorderStyle.WHITE)
                layout = StackedAvatarView.Layout.CIRCULAR
                spacing = StackedAvatarView.Spacing.TIGHT
                size = StackedAvatarView.Size.HUGE
                isMirrorLayout = true
            }

            withTopMarginRes(R.dimen.pixel_48dp)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }

        with(primaryButton) {
            model.onClickHandler =
                MNConsumer {
                    // The setting is checked again at tap time: when enabled, the message thread
                    // opens by the referrer's id; otherwise navigateToPM gets the whole referrer
                    // record.
                    if (User.current().isPrivateChatEnabled(getReferrer())) {
                        MNNavigator.with(this@WelcomeFragment)
                            .openMessageDetailWithId(getReferrer().id)
                            .analyticsName("[${User.current().referredBy.name}] modal: from invitee welcome to invitee chat")
                            .analyticsCategory(Analytics.APP_SCREEN_VIEW)
                            .analyticsAction(Analytics.SCREEN_ENTER)
                            .start()
                    } else {
                        MNNavigator.with(this@WelcomeFragment)
                            .navigateToPM(getReferrer())
                            .analyticsName("[${User.current().referredBy.name}] modal: from invitee welcome to invitee PM")
                            .analyticsCategory(Analytics.APP_SCREEN_VIEW)
                            .analyticsAction(Analytics.SCREEN_ENTER)
                            .start()
                    }
                }

            withTopMarginRes(R.dimen.pixel_48dp)
            withHorizontalMarginsRes(R.dimen.pixel_24dp)
        }

        with(exploreButton) {
            model.setThemeContext(Network.current())
            model.onClickHandler =
                MNConsumer { FragmentNavigator.handleBackPressed() }

            withBottomMarginRes(R.dimen.pixel_64dp)
            withTopMarginRes(R.dimen.pixel_16dp)
            withHorizontalMarginsRes(R.dimen.pixel_24dp)
        }

        addBodyComponent(textComponent)
        addBodyComponent(stackedAvatarComponent)
        addBodyComponent(primaryButton)
        addBodyComponent(exploreButton)
    }

    override fun isPopupNavigation(): Boolean = true

    companion object {

        /**
         * Reads User.current() on every call, so each use gets the referrer of whichever user is
         * current at that moment.
         */
        private fun getReferrer(): PersonThinData = User.current().referredBy

        /** The member who invited the current user. */
        @JvmStatic
        fun welcomeMember(): PersonThinData = getReferrer()

        /**
         * Takes no arguments, because all content comes from the current user rather than from
         * fragment arguments.
         */
        @JvmStatic
        fun create(): WelcomeFragment
        {
            return WelcomeFragment()
        }
    }
}
