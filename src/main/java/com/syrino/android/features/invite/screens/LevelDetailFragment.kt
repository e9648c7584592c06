/*
 * Builds a popup screen for one ambassador reward level in a space, showing a title, the level
 * icon, reward instructions, an optional "how to redeem" section, a prompt toward the next level,
 * a copyable referral link and a link to the referrals list. The `create` factory stores the two
 * ids in the arguments, and lazy properties read them back and resolve the level from the current
 * user on first use. `onCreate` logs a view event and starts an asynchronous referral-link request
 * whose result fills the clipboard field later. `onSetupComponents` configures each component and
 * adds it to the body; the order of the `addBodyComponent` calls sets the on-screen order.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.app.callbacks.MNConsumer
import android.os.Bundle
import android.view.Gravity
import android.widget.Toast
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import util2.BundleMaps
import java.io.Serializable

class LevelDetailFragment : FullComponentFragment(), DisableSpaceContext
{
    companion object
    {
        @JvmStatic
        fun create(ambassadorLevelId: Long, spaceId: Long): LevelDetailFragment
        {
            // Any arguments already on the fragment are copied through a map, the two ids are
            // added, and every entry is written back with `putSerializable`.
            val fragment = LevelDetailFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = BundleMaps.asMap(arguments)
            // These keys must match the ones read by `ambassadorLevelId` and `spaceId`; if the
            // names differ, `getLong` finds nothing and returns 0.
            map["ambassador_level"] = ambassadorLevelId
            map["space"] = spaceId
            for ((key, value) in map)
            {
                // Each key is cast to String and each value to Serializable, so any entry of
                // another type throws here; the boxed Long ids pass both casts.
                arguments.putSerializable(key as String, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    private val titleComponent = TitleComponent(TitleModel.createFor(this))
    val clipboardFieldComponent = ClipboardFieldComponent(ClipboardFieldModel())
    private val rewardTextComponent = TextComponent(TextModel())
    private val rewardInstructionsComponent = TextComponent(TextModel())
    private val redeemTitleComponent = TextComponent(TextModel())
    private val hostMessageComponent = TextComponent(TextModel())
    private val inviteMoreComponent = TextComponent(TextModel())
    private val referralsComponent = TextComponent(TextModel())

    // Lazy because `requireContext` throws until the fragment is attached, and property
    // initializers run at construction time.
    val iconView: IconView by lazy { IconView(requireContext()) }
    private val iconContainer: ViewComponent<IconView> by lazy { ViewComponent(iconView) }
    val spaceId: Long by lazy { requireArguments().getLong("space") }
    val ambassadorLevelId: Long by lazy { requireArguments().getLong("ambassador_level") }
    // Resolved once, on first access in `onCreate`, and cached for the fragment's lifetime, so
    // later changes to the user's levels are not picked up.
    private val ambassadorLevel: AmbassadorLevel by lazy { User.current().getAmbassadorLevel(ambassadorLevelId) }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        // For a level named "Gold", the event reads "Viewed Gold reward level layout".
        val event = "Viewed %s reward level layout".format(ambassadorLevel.name)
        LegacyAnalytics.sendEvent(event, "view", "space", Network.current().id.toString(), spaceId)

        // The link arrives after the components may already be attached, so the success callback
        // sets the text and re-renders the field. The empty failure callback leaves the field with
        // whatever text its model already had.
        NetworkPresenter.getReferralLink(
            this,
            Network.current().id,
            { referralLink ->
                clipboardFieldComponent.model.setText(referralLink.referralLink)
                clipboardFieldComponent.renderAndPopulate()
            },
            { }
        )
    }

    override fun onSetupComponents()
    {
        titleComponent.apply {
                model.apply {
                    colorStyle = TitleColorStyle.DEFAULT_LIGHT
                    setTitle(ambassadorLevel.name)
                }
            }
            .attachToFragment(this)

        iconView.load(ambassadorLevel.imageUrl)
        iconView.iconSize = 64

        iconContainer.apply {
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            withTopMarginRes(R.dimen.pixel_40dp)
        }
        addBodyComponent(iconContainer)

        rewardTextComponent.apply {
            model.text = MNString.fromStringRes(R.string.your_reward)
            model.setStyle(TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            withTopMarginRes(R.dimen.pixel_24dp)
        }

        // Non-empty custom reward data selects the template that also shows the reward. The same
        // check gates the redeem section below and the top margin of the invite prompt.
        val instructionsText = if(ambassadorLevel.customRewardData.isNotEmpty())
        {
            MNString.fromStringRes(
                R.string.ambassador_reward_instructions_template,
                ambassadorLevel.name,
                ambassadorLevel.reward
            )
        }
        else
        {
            MNString.fromStringRes(
                R.string.ambassador_empty_reward_instructions_template,
                ambassadorLevel.name
            )
        }

        rewardInstructionsComponent.apply {
            model.text = instructionsText
            model.setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            withHorizontalMarginsRes(R.dimen.pixel_24dp)
            withTopMarginRes(R.dimen.pixel_14dp)
        }

        // Added only now, so the icon sits above the reward label and the instructions, whatever
        // order the components were configured in.
        addBodyComponent(rewardTextComponent)
        addBodyComponent(rewardInstructionsComponent)

        if(ambassadorLevel.customRewardData.isNotEmpty())
        {
            redeemTitleComponent.apply {
                model.text = MNString.fromStringRes(R.string.ambassador_how_to_redeem_title)
                model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
                horizontalAlignment = Gravity.CENTER_HORIZONTAL
                withTopMarginRes(R.dimen.pixel_40dp)
            }

            hostMessageComponent.apply {
                // The text comes from the level's custom reward data, so this section is built
                // only when that data is non-empty.
                model.setText(ambassadorLevel.customRewardData.hostMessage)
                model.setStyle(TextStyle.TEXT_STYLE_4_GREY_3_REGULAR)
                horizontalAlignment = Gravity.CENTER_HORIZONTAL
                withTopMarginRes(R.dimen.pixel_8dp)
            }

            addBodyComponent(redeemTitleComponent)
            addBodyComponent(hostMessageComponent)
        }

        // When the user has no next level, the generic invite text is shown. Otherwise the
        // template names that level, for example "Silver".
        val nextLevel = User.current().nextAmbassadorLevel
        inviteMoreComponent.apply {
            model.text = if(nextLevel.isEmpty)
            {
                MNString.fromStringRes(R.string.invite_more_members)
            }
            else
            {
                MNString.fromStringRes(
                    R.string.invite_more_members_template,
                    nextLevel.name)
            }
            model.setStyle(TextStyle.TEXT_STYLE_5_GREY_3_BOLD)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL

            // A 32dp gap is used after the host message and 40dp directly after the instructions,
            // when the redeem section is absent.
            if(ambassadorLevel.customRewardData.isNotEmpty())
            {
                withTopMarginRes(R.dimen.pixel_32dp)
            }
            else
            {
                withTopMarginRes(R.dimen.pixel_40dp)
            }
        }
        addBodyComponent(inviteMoreComponent)

        clipboardFieldComponent.apply {
            withMarginsRes(R.dimen.pixel_16dp)

            model.apply {
                // The field takes the theme of the space whose id was passed to `create`.
                themeContext = SolmeBex.get(spaceId).theme
                // The context is looked up when the copy happens, not when this handler is built.
                onAfterCopied = MNAction {
                    Toast.makeText(requireContext(), R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
                }
            }
        }
        addBodyComponent(clipboardFieldComponent)

        referralsComponent.apply {
            withTopMarginRes(R.dimen.pixel_40dp)
            horizontalAlignment = Gravity.CENTER_HORIZONTAL
            model.apply {
                setStyle(TextStyle.TEXT_STYLE_5_SPACE_REGULAR)
                themeContext = SolmeBex.get(spaceId).theme
                setText(R.string.ambassador_view_referrals)
                // Opens the referrals list for the same space this level was shown for, over this popup.
                onClickHandler = MNConsumer {
                    FragmentNavigator.showFragment(ReferralsFragment.create(spaceId), isPopup = true)
                }
            }
        }
        addBodyComponent(referralsComponent)
    }

    // Returning true marks this screen as popup navigation, matching the `isPopup = true` used for
    // the referrals screen it opens.
    override fun isPopupNavigation() = true
}
