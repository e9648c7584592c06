/*
 * Builds the invite screen for a network or space: a referral-link card, buttons for inviting
 * through contacts, email, mention, SMS and a share sheet, an optional ambassador reward card and
 * an optional link to join requests. onCreateView starts the referral-link request and sets
 * ambassadorEnabled before the superclass call, and onSetupComponents reads that flag to decide
 * which cards it builds and adds. When the request succeeds, bindData stores the inviter name and
 * link on the UI thread, rebuilds the message and re-renders. The email, SMS and share actions
 * take their text from getInviteText, which joins buildInviteMessage with the fetched link.
 */
package com.syrino.android.features.invite.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import app.callbacks5.InviteFragmentSpaceIdProvider
import app.callbacks5.InviteSpaceProvider
import bundles.BundleMaps
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.iff
import com.syrino.android.extensions.isNotCurrentNetwork
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.components.ClipboardFieldModel
import com.syrino.android.features.invite.components.RewardStatusComponent
import com.syrino.android.features.invite.components.RewardStatusModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.Log
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.ClipboardUtil
import java.io.Serializable
import java.util.Locale

@StabilityInferred(parameters = 0)
class InviteFragment : FullComponentFragment(), DisableSpaceContext
{
    override fun isPopupNavigation(): Boolean = true

    // Each card wraps one section. onSetupComponents sets their spacing, and addBodyComponent
    // calls at its end decide which cards appear and in what order.
    private val ambassadorCard = ContainerComponent.createWhiteCard()
    private val clipboardCard = ContainerComponent.createWhiteCard()
    private val contactsCard = ContainerComponent.createWhiteCard()
    private val emailCard = ContainerComponent.createWhiteCard()
    private val mentionCard = ContainerComponent.createWhiteCard()
    private val textCard = ContainerComponent.createWhiteCard()
    private val shareCard = ContainerComponent.createWhiteCard()

    private val title = TitleComponent(TitleModel.createFor(this))
    private val rewardStatus = RewardStatusComponent(RewardStatusModel())
    private val levelText = TextComponent(TextModel())

    // Its model's referralLink stays null until the success callback reaches bindData, so until
    // then the invite texts get a null link.
    val referralLink = ClipboardFieldComponent(ClipboardFieldModel())
    private val contactsButton = NavigationButtonComponent.forInvite()
    private val emailButton = NavigationButtonComponent.forInvite()
    private val mentionButton = NavigationButtonComponent.forInvite()
    private val textButton = NavigationButtonComponent.forInvite()
    private val shareButton = NavigationButtonComponent.forInvite()

    private val requestsText = TextComponent(TextModel())

    // onSetupComponents reads this twice, so it must already be set when that method runs;
    // onCreateView sets it before calling super.
    private var ambassadorEnabled = false

    // The reward indicator and the divider under it share this width so that their edges line up.
    private val rewardWidth = MNDimen.fromDimensionRes(R.dimen.pixel_250dp)
    private val divider: DividerComponent =
            DividerComponent.separator(ifDarkLight(MNColor.grey_7, MNColor.borderColor), false)

    @get:JvmName("inviteTextValue")
    var inviteText: MNString = MNString.EMPTY
    // This stays empty until bindData stores the name from the referral response. While it is
    // blank, buildInviteMessage falls back to the generic template.
    var inviterName: String = String.empty()

    // There are three cases. A blank inviterName, for example "" or "  ", gives
    // network_invite_template whatever isHtmlFormat is. A Network gives the ambassador template
    // filled with the inviter name. Any other space gives the space template filled with siloName,
    // name and inviterName, in that order. isHtmlFormat only picks the email variant of the two
    // ambassador templates, and every caller here passes false.
    fun buildInviteMessage(isHtmlFormat: Boolean): MNString
    {
        if (inviterName.isNotBlank())
        {
            return if (space is Network)
                MNString.fromStringRes(
                    iff(
                        isHtmlFormat,
                        R.string.ambassador_email_invite_template,
                        R.string.ambassador_invite_template),
                    inviterName
                )
            else MNString.fromStringRes(
                    iff(
                        isHtmlFormat,
                        R.string.ambassador_space_email_invite_template,
                        R.string.ambassador_space_invite_template),
                    space.siloName,
                    space.name,
                    inviterName
                )
        }

        return MNString.fromStringRes(R.string.network_invite_template)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
                             ): View?
    {
        // The result comes back through the callbacks. Success wraps it in a Response for
        // bindData. The error callback does nothing, so on failure the link stays null and the
        // inviter name stays empty.
        NetworkPresenter.getReferralLink(
            this,
            spaceId,
            // success callback
            {
                bindData(Response(it))
            },
            // error callback
            {
            }
        )
        // Unless the success callback has already run, inviterName is still empty here, so this
        // yields the generic network template.
        inviteText = buildInviteMessage(false)
        // The ambassador card needs both conditions: the feature flag on the current network, and
        // spaceId resolving to a Network rather than to another kind of space.
        ambassadorEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) &&
                            Spaces.get(spaceId) is Network
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSetupComponents()
    {
        withBodyBackgroundColor(ifDarkLight(MNColor.grey_7, MNColor.surfaceColor).get(this))

        title.model.setColorStyle(ifDarkLight(TitleColorStyle.DEFAULT_LIGHT, TitleColorStyle.DEFAULT))
                .setTitle(R.string.ambassador_invite_members_to_join)
        title.attachToFragment(this)

        ambassadorCard
                .withHorizontalPaddingRes(R.dimen.pixel_24dp)
                .withVerticalPaddingRes(R.dimen.pixel_14dp)
                .withBottomMarginRes(R.dimen.pixel_3dp)

        clipboardCard
                .withHorizontalPaddingRes(R.dimen.pixel_16dp)
                .withTopPaddingRes(R.dimen.pixel_19dp)
                .withBottomPaddingRes(R.dimen.pixel_17dp)
                .withBottomMarginRes(R.dimen.pixel_8dp)

        // One small gap separates the stacked invite-button cards.
        val smallPixel = resolveDimen(R.dimen.pixel_2dp)
        contactsCard.withBottomMargin(smallPixel)
        emailCard.withBottomMargin(smallPixel)
        mentionCard.withBottomMargin(smallPixel)
        textCard.withBottomMargin(smallPixel)
        shareCard.withBottomMargin(smallPixel)

        val iconMutedColor = ifDarkLight(MNColor.grey_4, MNColor.iconMutedColor)
        val fillColor = ifDarkLight(MNColor.white_alpha15, MNColor.fillColor)
        if (ambassadorEnabled)
        {
            // The divider and the reward indicator take the same rewardWidth. Tapping the
            // indicator opens the rewards screen.
            divider.model.setWidth(rewardWidth)
            rewardStatus.model.size = rewardWidth
            rewardStatus.model.setOnClickHandler { viewRewards() }
            levelText.model.text = User.current()
                    .nextAmbassadorLevel
                    .run{
                        // An empty next level means the user already holds the top level, so the
                        // max-level message is shown. Otherwise minimumReferral both picks the
                        // plural form and fills the template together with the level name.
                        if (!this.isEmpty)
                            MNString.fromPluralStringRes(
                                R.plurals.ambassador_current_level_message_template,
                                minimumReferral,
                                name,
                                minimumReferral
                            )
                        else
                            MNString.fromStringRes(R.string.ambassador_current_level_max_message)
                    }
            levelText.model.setStyle(
                        TextStyle.TEXT_STYLE_5_GREY_3_REGULAR,
                        semanticStyle = TextStyle.TEXT_STYLE_5_REGULAR,
                        semanticTextColor = MNColor.textSecondaryColor
                    )
            levelText.setHorizontalAlignment(Gravity.CENTER_HORIZONTAL)
            levelText.withTopMarginRes(R.dimen.pixel_17dp)
                    .withHorizontalMarginsRes(R.dimen.pixel_24dp)
        }

        referralLink.model.apply {
            setThemeContext(space)
            // After a copy, only levelText is refreshed.
            setOnAfterCopied { invalidateText() }
        }

        contactsButton.model.apply {
            setTitle(R.string.ambassador_invite_from_contacts)
            setSubtitle(R.string.ambassador_invite_from_contacts_description)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.switch_24, iconMutedColor, fillColor)
            // The acknowledge dialog, then the contacts permission, then the contacts list.
            setOnClickHandler { app.callbacks5.InviteFragmentConsumer(this@InviteFragment, 1).accept(null) }
        }
        emailButton.model.apply {
            setTitle(R.string.ambassador_invite_email)
            setSubtitle(R.string.ambassador_invite_email_description)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.email_24, iconMutedColor, fillColor)
            setOnClickHandler { inviteFromEmail() }
        }
        mentionButton.model.apply {
            setTitle(R.string.ambassador_invite_at_mention)
            setSubtitle(R.string.ambassador_invite_at_mention_description)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.at_24, iconMutedColor, fillColor)
            setOnClickHandler { inviteViaAtMentions() }
        }
        textButton.model.apply {
            setTitle(R.string.ambassador_invite_text_message)
            setSubtitle(R.string.ambassador_invite_text_message_description)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.chat_fill_24, iconMutedColor, fillColor)
            setOnClickHandler { inviteViaSMS() }
        }
        shareButton.model.apply {
            setTitle(R.string.ambassador_invite_via)
            setSubtitle(R.string.ambassador_invite_via_description)
            badge = BadgeModel.createSimpleIconBadge(R.drawable.share_send_out_24, iconMutedColor, fillColor)
            setOnClickHandler { shareLink() }
        }

        // Only hosts or moderators of a private space get this link styled in the space's link
        // colour. Tapping it opens the web UI's join-requests tab.
        if (space.isHostOrModerator() && space.isPrivate)
        {
            requestsText.withMarginsRes(R.dimen.pixel_16dp)
            requestsText.model.apply {
                setStyle(
                        TextStyle.TEXT_STYLE_5_SPACE_REGULAR,
                        semanticStyle = TextStyle.TEXT_STYLE_5_REGULAR,
                        semanticTextColor = space.theme.textLinkColor
                    )
                setThemeContext(space)
                setText(R.string.ambassador_requests_to_join)
                setOnClickHandler { viewRequests() }
            }
        }
        if (ambassadorEnabled)
        {
            ambassadorCard.addChild(rewardStatus)
            ambassadorCard.addChild(divider)
            ambassadorCard.addChild(levelText)
        }
        clipboardCard.addChild(referralLink)
        contactsCard.addChild(contactsButton)
        emailCard.addChild(emailButton)
        mentionCard.addChild(mentionButton)
        textCard.addChild(textButton)
        shareCard.addChild(shareButton)

        // The order of these calls is the order of the cards on screen.
        if (ambassadorEnabled)
            addBodyComponent(ambassadorCard)
        addBodyComponent(clipboardCard)
        addBodyComponent(contactsCard)
        addBodyComponent(emailCard)
        // The mention card is added only when the space is not the current network.
        if (isNotCurrentNetwork(space))
        {
            addBodyComponent(mentionCard)
        }
        addBodyComponent(textCard)
        addBodyComponent(shareCard)
        if (space.isHostOrModerator() && !space.isPublic)
        {
            addBodyComponent(requestsText)
        }
    }

    // This is posted to the UI thread because it changes component models and re-renders. Example:
    // with 3 referrals and a next level that needs 5, the reward status is set to current 3 and
    // max 5. The message is rebuilt now that inviterName may be set.
    private fun bindData(response: Response) = requireActivity().runOnUiThread {
        inviterName = response.referralLink.inviterName
        inviteText = buildInviteMessage(false)
        referralLink.model.referralLink = response.referralLink
        rewardStatus.model.apply{
            current = response.referralLink.referrals
            max = response.referralLink.nextLevel.minimumReferral
        }

        invalidateComponents()
    }

    // Opens the new-contact screen only after the permission prompt is accepted; declining does
    // nothing.
    private fun inviteFromContacts() = requireActivity().runOnUiThread {
        val activity = requireActivity()
        requestWritePermission(
            descriptionRes = R.string.invite_rationale,
            positiveCallback = {
                Log.v(this, "Granted permission to access contacts.")
                val intent = Intent(activity, NewContactActivity::class.java)
                activity.startActivity(intent)
            }
        )
    }

    // Sends the invite text with the referral link appended, as a plain-text body. The
    // recipient is left blank so the user fills it in.
    private fun inviteFromEmail()
    {
        // The builder returns the intent from start(), and the chooser then lets the user pick an
        // email app for it.
        val intent = EmailIntentBuilder()
                .setRecipients("")
                .setSubject(getString(R.string.invite_email_subject))
                .setBody(getInviteText().get(requireContext()))
                .setHtmlBody(false)
                .start()
        startActivity(Intent.createChooser(
                intent,
                context?.getString(R.string.ambassador_choose_email_client_message)
                                          ))
    }

    private fun inviteViaAtMentions()
    {
        // This copies the space's mention tag and shows a toast with the tag formatted in the
        // default locale. It does not use the referral link.
        clipboard?.copyToClipboard(space.mentionTag)
        invalidateText()
        toastHelper.showToast(String.format(Locale.getDefault(), getString(R.string.space_copied_mention_tag), space.mentionTag))
    }

    // Like email, SMS and share use getInviteText, which appends the link.
    private fun inviteViaSMS()
    {
        val mns = getInviteText()
        // The SMS intent carries only the body text, so the user picks the recipient.
        val sms = SmsBuilder()
                .setBody(mns.get(requireContext()))
                .build()
        startActivity(sms)
    }

    // The message with the link appended is handed to the app's share-card launcher on the UI
    // thread.
    private fun shareLink() = requireActivity().runOnUiThread {
        val text = getInviteText()
        requireActivity().launchShareLinkActivity(text.get(requireContext()))
    }

    private fun viewRewards()
    {
        // navigator.load returns the fragment unchanged, and navigate ignores the context and
        // calls show() on it.
        navigator.load(UserLevelFragment.create(spaceId))
                .navigate(context)
    }

    // Both values are lazy, so they first resolve when read after arguments are attached. A
    // fragment made without createForSpace invites to the current network, as does an id that
    // resolves to no valid space.
    val spaceId: Long by lazy{ InviteFragmentSpaceIdProvider(this)() as Long }
    val space: OwnableSpace by lazy{ InviteSpaceProvider(this)() as OwnableSpace }

    // The requests to join a space are listed in the web UI's invite screen.
    private fun viewRequests() = requireActivity().runOnUiThread {
        WebUiNavigator.inSpace(space)
                .invite(WebUrls.InviteTab.REQUEST_TO_JOIN_TAB)
                .show()
    }

    // This refreshes only the level text; the other components keep their data.
    private fun invalidateText()
    {
        levelText.invalidateData()
    }

    // A Network appends the link's url, and any other space appends the link built by getSpaceLink
    // for that space. Before the fetch succeeds the appended argument is null, and MNString.append
    // decides what that produces. The result is also stored in inviteText.
    private fun getInviteText(): MNString {
        inviteText = if (space is Network)
            buildInviteMessage(false).append(referralLink.model.referralLink?.url)
        else buildInviteMessage(false).append(referralLink.model.referralLink?.getSpaceLink(space))
        return inviteText
    }

    // The app's own helpers under the names this screen uses.
    private val clipboard = ClipboardUtil
    private val toastHelper = object { fun showToast(message: String) = ToastUtil.showDefault(message) }
    // Both helpers here are thin wrappers: load returns its argument, and navigate just shows the
    // fragment.
    private val navigator = object { fun load(fragment: MBFragment) = fragment }
    @Suppress("UNUSED_PARAMETER")
    private fun MBFragment.navigate(context: Context?) = this.show()
    private fun Activity.launchShareLinkActivity(text: String) = AppUtil.launchShareCard(this, text)
    // Re-rendering the whole body is what makes the values set in bindData visible.
    private fun invalidateComponents() = renderAndPopulate()

    // Asks for the contacts permission and runs positiveCallback once it is granted; the
    // description is the reason shown with the request.
    private fun requestWritePermission(descriptionRes: Int, positiveCallback: () -> Unit)
    {
        // The rationale appears as a neutral toast just before the request, not as a dialog that
        // must be confirmed.
        ToastUtil.showNeutral(descriptionRes)
        DevicePermissionHandler.handlePermission(positiveCallback, DevicePermissionHandler.Permission.CONTACTS)
    }

    companion object
    {
        // This copies any existing arguments into a map, adds the id under "space" and writes
        // every entry back. A new fragment has no arguments, so it starts from an empty Bundle.
        // Each value must be Serializable or null, or the cast throws; a Long passes.
        @JvmStatic
        fun createForSpace(spaceId: Long): InviteFragment
        {
            val fragment = InviteFragment()
            val args = fragment.arguments ?: Bundle()
            val values = BundleMaps.toMutableMap(args)
            values["space"] = spaceId
            // Write every entry back into the arguments bundle
            for ((key, value) in values)
            {
                args.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
