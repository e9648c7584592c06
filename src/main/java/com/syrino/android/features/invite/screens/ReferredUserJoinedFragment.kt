/*
 * Shows a popup announcing that a referred member joined: a title, falling confetti, a message,
 * the member's avatar and an action button, then, only when network invites are allowed, either an
 * ambassador reward block or a copy-link prompt, followed by a card holding a clipboard field. The
 * fragment must be built through create, which stores the member that newUser later reads back.
 * onCreate logs a view event and requests the current network's referral link, and
 * onSetupComponents then configures the field-held components and adds them to the body. The
 * lazily read ambassador flag picks both the spacing values and which block is shown. onDetach
 * clears the current user's ambassador new-level state.
 */
package com.syrino.android.features.invite.screens

import app.callbacks2.UiActionDispatcher
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.callbacks5.CanNetworkInviteFunction
import app.callbacks5.ErrorHandlingConsumer
import app.callbacks5.InviteAcceptedConsumer
import app.callbacks5.IsAmbassadorFlagEnabledFunction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.startRainParty
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.StackedAvatarView
import nl.dionsegijn.konfetti.xml.KonfettiView
import java.io.Serializable

class ReferredUserJoinedFragment : FullComponentFragment(), DisableSpaceContext {

    companion object {
        /**
         * Keeps any arguments already set, or starts a new Bundle, and stores the member under the
         * "user" key that newUser reads.
         */
        fun create(newUser: MemberData): ReferredUserJoinedFragment {
            return ReferredUserJoinedFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putSerializable("user", newUser as Serializable)
                }
            }
        }
    }

    /**
     * Read on first access; requireArguments throws if the fragment was built without arguments,
     * so create is the expected entry point.
     */
    val newUser: MemberData by lazy {
        requireArguments().getSerializable("user") as MemberData
    }
    /**
     * Both flags are evaluated once per fragment instance and cached, so a change after the first
     * read is not reflected in this screen.
     */
    val shouldShowContent by lazy {
        CanNetworkInviteFunction.invoke()
    }
    val isAmbassador by lazy {
        IsAmbassadorFlagEnabledFunction.invoke()
    }

    val titleComponent = TitleComponent(TitleModel.createFor(this))
    val messageComponent = TextComponent(TextModel())
    val avatarComponent = StackedAvatarComponent(StackedAvatarModel())
    /**
     * Assigned only in onSetupComponents because its label depends on newUser and the current
     * user; touching it earlier throws.
     */
    lateinit var actionButtonComponent: LegacyButtonComponent

    val rewardStatusComponent = RewardStatusComponent(RewardStatusModel())
    val dividerComponent = DividerComponent.separator(MNColor.grey_7.ifDarkLight(MNColor.semantic_placeholder), false)
    val copyLinkTextComponent = TextComponent(TextModel())
    val levelTextComponent = TextComponent(TextModel())
    val clipboardComponent = ClipboardFieldComponent(ClipboardFieldModel())
    val mainContainer = ContainerComponent.create()
    val ambassadorContainer = ContainerComponent.createWhiteCard()
    val cardContainer = ContainerComponent.createWhiteCard()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logs the view once per onCreate, tagged with the current network id.
        LegacyAnalytics.sendEvent("viewed invite accepted modal", "view", "modal", "viewed_invite_accepted_modal", Network.current().id)

        // Success goes to an InviteAcceptedConsumer built with 0, a different value from the 1
        // used for the button click handler below.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            InviteAcceptedConsumer(this, 0),
            ErrorHandlingConsumer(7) as MNConsumer<CommandError>
        )
    }

    /**
     * Clears the new-level state before the base class detaches.
     */
    override fun onDetach() {
        User.current().clearAmbassadorNewLevelReached()
        super.onDetach()
    }

    override fun onSetupComponents() {
        withBodyBackgroundColor(MNColor.grey_8.ifDarkLight(MNColor.semantic_placeholder).get(this))
        withFooterBackgroundColor(MNColor.grey_8.ifDarkLight(MNColor.semantic_placeholder).get(this))

        // Label choice: if the current user can privately chat with newUser the button says hello,
        // otherwise it offers to view the profile.
        actionButtonComponent = LegacyButtonComponent.create(MNString.fromStringRes(if (User.current().isPrivateChatEnabled(newUser)) R.string.say_hello else R.string.view_profile), ButtonStyle.FILL_NETWORK_NO_MARGINS)

        titleComponent.model.setTitle(MNString.fromStringRes(R.string.user_joined_template, newUser.firstName)).setColorStyle(TitleColorStyle.DEFAULT_LIGHT)
        titleComponent.attachToFragment(this)

        // The confetti starts raining first and the same view is then installed as a full-size
        // foreground over the screen.
        KonfettiView(requireContext()).apply {
            startRainParty()
        }.apply{
            setCustomForeground(this@apply, MATCH_PARENT, MATCH_PARENT)
        }

        // Spacing is set only for ambassadors; this container is added to the body only in that
        // case anyway.
        ambassadorContainer.apply {
            if (isAmbassador) {
                withHorizontalPaddingRes(R.dimen.pixel_24dp)
                withVerticalPaddingRes(R.dimen.pixel_14dp)
                withBottomMarginRes(R.dimen.pixel_2dp)
            }
        }

        // Ambassadors get a 19dp top padding and a CARD style, others 16dp and no card style.
        cardContainer.apply {
            withHorizontalPaddingRes(R.dimen.pixel_16dp)
            withTopPaddingRes(if (isAmbassador) R.dimen.pixel_19dp else R.dimen.pixel_16dp)
            withBottomPaddingRes(R.dimen.pixel_17dp)
            withBottomMarginRes(R.dimen.pixel_8dp)
            style = if (isAmbassador) { ContainerComponent.Style.CARD } else { ContainerComponent.Style.NONE }
        }

        mainContainer.apply {
            withHorizontalPaddingRes(R.dimen.pixel_36dp)
            // The top padding shrinks from 90dp to 40dp for ambassadors to leave room for the
            // reward block below.
            withTopPaddingRes(if (isAmbassador) R.dimen.pixel_40dp else R.dimen.pixel_90dp)
            withBottomPaddingRes(R.dimen.pixel_40dp)
        }

        messageComponent.apply {
            model.text = MNString.fromStringRes(R.string.new_referral_joined_message_template, newUser.fullName)
            model.setStyle(TextStyle.TEXT_STYLE_3_GREY_1_REGULAR)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }

        avatarComponent.apply {
            model.addAvatar(newUser.avatarUrl, StackedAvatarView.BorderStyle.NONE)
            model.setSize(StackedAvatarView.Size.HUGE)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            withVerticalMarginRes(if (isAmbassador) R.dimen.pixel_24dp else R.dimen.pixel_48dp)
        }

        // Button taps go to an InviteAcceptedConsumer built with 1.
        actionButtonComponent.model.setOnClickHandler(InviteAcceptedConsumer(this@ReferredUserJoinedFragment, 1))

        copyLinkTextComponent.apply {
            model.setText(R.string.copy_link_below_invite_more_people)
            model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
        }
        clipboardComponent.model.apply {
            setThemeContext(Network.current())
            setOnAfterCopied(UiActionDispatcher(25))
        }

        // Kept as a local so the non-ambassador branch can restyle the field model after the
        // ambassador setup.
        val clipboardField = clipboardComponent.model

        if (isAmbassador) {
            // The divider and reward status share one 250dp width so they line up in the card.
            val dimension250 = MNDimen.fromDimensionRes(R.dimen.pixel_250dp)
            dividerComponent.model.setWidth(dimension250)
            rewardStatusComponent.model.apply {
                size = dimension250
                setOnClickHandler(ErrorHandlingConsumer(6))
            }

            levelTextComponent.apply {
                // When a next level exists, minimumReferral chooses the plural form and is also a
                // format argument, e.g. 5 picks the form for five and fills in 5 next to the level
                // name; an empty level shows the max-level message instead.
                model.text = with(User.current().nextAmbassadorLevel) {
                    if (!isEmpty) {
                        MNString.fromPluralStringRes(R.plurals.ambassador_current_level_message_template, minimumReferral, name, minimumReferral)
                    } else {
                        MNString.fromStringRes(R.string.ambassador_current_level_max_message)
                    }
                }
                model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_REGULAR)
                setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
                withTopMarginRes(R.dimen.pixel_17dp)
                withHorizontalMarginsRes(R.dimen.pixel_24dp)
            }
        }

        // Children are added in display order: message, avatar, then button.
        mainContainer.addChild(messageComponent)
        mainContainer.addChild(avatarComponent)
        mainContainer.addChild(actionButtonComponent)

        // mainContainer is always in the body; everything after it depends on shouldShowContent.
        addBodyComponent(mainContainer)

        if (shouldShowContent) {
            // Ambassadors get the container with reward status, divider and level text; others get
            // the copy-link text, and the clipboard field is restyled and marked dirty so its new
            // background is applied.
            val componentToInject = if (isAmbassador) {
                with(ambassadorContainer) {
                    addChild(rewardStatusComponent)
                    addChild(dividerComponent)
                    addChild(levelTextComponent)
                }
                ambassadorContainer
            } else {
                clipboardField.apply {
                    fieldBackgroundColor = MNColor.white.ifDarkLight(MNColor.semantic_placeholder)
                    markDirty()
                }
                copyLinkTextComponent
            }

            // The clipboard field goes into the card in both branches, and the chosen block is
            // added before the card so it appears above it.
            cardContainer.addChild(clipboardComponent)
            addBodyComponent(componentToInject)
            addBodyComponent(cardContainer)
        }
    }

    /**
     * Shown as a popup.
     */
    override fun isPopupNavigation(): Boolean = true
    /**
     * The requested value is ignored; isSkipOnBack always returns true.
     */
    override fun setSkipOnBack(skipOnBack: Boolean) { }
    override fun isSkipOnBack(): Boolean = true
}
