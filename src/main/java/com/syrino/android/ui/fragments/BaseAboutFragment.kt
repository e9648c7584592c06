/*
 * Builds the About screen for a space: a header, hero text lines, an action area of buttons and
 * status text, and optional cards for space info, management and welcome posts. Subclasses supply
 * `space`. `onSetupComponents` places the header and hero components, then picks which buttons and
 * texts show from `space.privacy` and the user's membership and host status. Subclasses call the
 * add*Card methods to append cards, and these read the same `space` and the shared checks
 * `isOutsideOfNetwork`, `isMember` and `canSeeSpaceContent`. The setup methods change the shared
 * component models in place and mark them dirty, while `refresh` fetches the space again and
 * invalidates so everything is rebuilt.
 */
package com.syrino.android.ui.fragments

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import app.callbacks3.SpaceAboutCallback
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.about.NetworkAboutSpace
import com.syrino.android.app.models.spaces.api.AboutSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toMNString
import com.syrino.android.features.chat.fragments.MoreClickListener
import com.syrino.android.features.feed.query.PinnedFeedQuery
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.DialogCallbackConsumer
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import onboarding.profile.ExternalAccountMultiHandler
import java.util.Locale
import kotlinx.coroutines.launch
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.titleheader.ErrorDialogConsumer

/**
 * Silences the WrongConstant lint check for every member of the class.
 */
@SuppressLint("WrongConstant")
abstract class BaseAboutFragment<T: BaseAboutFragment<T>> : BaseInfoFragment<T>() {
    /**
     * Built on first access by a TitleHeaderFactory bound to this fragment, which happens in
     * onSetupComponents or setupHeader, whichever runs first.
     */
    private val headerComponent: DynamicTitleHeaderComponent by lazy(TitleHeaderFactory(this))

    /**
     * The line under the header. Its 30dp bottom margin is swapped for 8dp by setSubText while
     * subText is visible, so the larger gap always sits under the last visible line.
     */
    private val subtitleText =
        TextComponent(TextModel())
            .apply {
                model.setStyle(TextStyle.TEXT_STYLE_3_BLACK_REGULAR)
                withBottomMarginRes(R.dimen.pixel_30dp)
            }

    /**
     * Filled only through setSubText, which also controls whether it is visible.
     */
    private val subText =
        TextComponent(TextModel())
            .apply { model.setStyle(TextStyle.TEXT_STYLE_3_GREY_5_REGULAR) }

    /**
     * Holds, in order, primaryButton, requestStatusText, helperText and secondaryButton. It is
     * added only in the full version.
     */
    private val actionContainer = ContainerComponent.create()
    /**
     * The title and click handler are overwritten by whichever setup*Button method runs last.
     */
    private val primaryButton = LegacyButtonComponent(LegacyButtonModel())
            .setStyle(ButtonStyle.FILL_SPACE)
    /**
     * Starts hidden. It shows either a pending access request or purchase instructions.
     */
    private val requestStatusText =
        TextComponent(TextModel())
            .apply { model.setStyle(TextStyle.SUBTEXT_GREY_1) }

    /**
     * Starts hidden and is shown only for paid spaces whose plan can't be bought in the app.
     */
    private val helperText =
        TextComponent(TextModel())
            .apply { model.setStyle(TextStyle.TEXT_STYLE_3_SPACE_REGULAR) }

    /**
     * Hidden by default and shown only through setupAlreadyMemberButton(false).
     */
    private val secondaryButton = LegacyButtonComponent(LegacyButtonModel())
            .setStyle(ButtonStyle.OUTLINE_SPACE)

    /**
     * Every builder here reads this, so a subclass must have it ready before onSetupComponents
     * runs.
     */
    abstract val space: AboutSpace

    /**
     * Fetches the space again, then rebuilds the screen from it; a failed fetch leaves the screen
     * as it is.
     */
    suspend fun refresh() = suspendCoroutine { continuation ->
        space.refresh(
            this,
            MNAction { invalidate(); continuation.resume(Unit) },
            MNConsumer<CommandError> { error -> Timber.e("Could not refresh the space: %s", error.message); continuation.resume(Unit) }
        )
    }

    /** Called once the user has joined this space. */
    internal fun onSpaceJoined() {
        (space as? OwnableSpace)?.memberCount
        // refresh suspends until the space callback fires, so it is run as a coroutine in the
        // fragment's lifecycleScope.
        lifecycleScope.launch {
            refresh()
        }
    }

    /**
     * Adds a card titled with the space's siloName, then one row for each id in links, in the
     * given order. Ids matching no Row constant add nothing, and a repeated id adds its row again.
     * allowClick gates only the website row. For example, (true, Row.MEMBER_COUNT, Row.WEBSITE)
     * gives a member row, then a website row if companyUrl isn't blank. The card is returned so
     * callers can add more rows.
     */
    fun addAboutCard(allowClick: Boolean, vararg links: Int): ContainerComponent {
        val infoCard: ContainerComponent = addCardedComponent(
            resolveString(R.string.about_this_space_template, space.siloName)
        )
        for (row in links) {
            when (row) {
                // Network spaces get no avatar row. For other spaces, the left avatar is the
                // network from Network.intermediate(true) and the title comes from buildInfoText.
                Row.SPACE_AVATAR -> if (space !is Network) {
                    infoCard.addChild(LinkComponent(LinkModel()
                            .setTitle(space.buildInfoText())
                            .setThemeContext(space)
                            .setAvatarSize(LinkModel.AvatarSize.SIZE_24)
                            .setLeftAvatarUrl(Network.intermediate(true).lightAvatarUrl))
                            .withDefaultHorizontalMargins())
                }
                // The same canOpenMembers flag dims the row and is handed to the click listener. A
                // SolmeBex with no memberListFeature still counts as enabled, since null != false,
                // while a private space the user hasn't joined yields false.
                Row.MEMBER_COUNT -> {
                    // The member list opens only when the space is visible and its member list feature isn't disabled
                    val canOpenMembers = !ExternalOnboarding.isActive &&
                        (space.isPublic || space.isMember()) &&
                        (space as? SolmeBex)?.memberListFeature?.isEnabled != false
                    infoCard.addChild(LinkComponent(LinkModel()
                            .setLeftIconPerson()
                            .setTitle(space.buildMemberCountText())
                            .setRightIconChevronForward()
                            .setThemeContext(space)
                            .markEnabled(canOpenMembers)
                            .setOnClickHandler(MoreClickListener(
                                canOpenMembers,
                                this,
                                6,
                            )))
                            .withDefaultHorizontalMargins())
                }
                // The row needs both the LOCATION flag on the current network and a non-blank
                // location.
                Row.LOCATION -> {
                    val isLocationEnabled = Network.current().isFeatureFlagEnabled(FeatureFlag.LOCATION)
                    if (isLocationEnabled && !space.location.isBlank()) {
                        infoCard.addChild(LinkComponent(LinkModel()
                                .setLeftIconLocation()
                                .setTitle(space.location))
                                .withDefaultHorizontalMargins())
                    }
                }
                // Without allowClick the website row is left out entirely instead of being shown
                // disabled.
                Row.WEBSITE -> if (!space.companyUrl.isBlank() && allowClick) {
                    infoCard.addChild(LinkComponent(LinkModel()
                            .setLeftIconLink()
                            .setRightIconChevronForward()
                            .markEnabled(allowClick)
                            .setTitle(R.string.visit_our_website)
                            .setThemeContext(space)
                            .setOnClickHandler(
                                AboutFragmentClickConsumer(this, ClickId.WEBSITE)))
                            .withDefaultHorizontalMargins())
                }
            }
        }
        return infoCard
    }

    /**
     * Adds nothing unless the space is an OwnableSpace with an instance found by OwnableSpace.get,
     * the app isn't the lite version, and the user is a member. Any member gets the personal
     * settings row, and only hosts or moderators also get the management row.
     */
    fun addManageCard() {
        val space = space as? OwnableSpace ?: return
        // The instance looked up here, not the local `space`, is what the click handlers receive.
        val ownableSpace = OwnableSpace.get(space.id) ?: return
        if (isLiteVersion()) return
        if (isMember()) {
            val settingsCard: ContainerComponent = addCardedComponent(R.string.manage)
            settingsCard.addChild(LinkComponent(LinkModel()
                    .setTitle(R.string.personal_settings)
                    .setLeftIconSettings()
                    .setThemeContext(space)
                    .setRightIconChevronForward()
                    .setOnClickHandler(AboutActionConsumer(this, ownableSpace, ActionId.MEMBERSHIP)))
                    .withDefaultHorizontalMargins())
            if (ownableSpace.isHostOrModerator()) {
                settingsCard.addChild(LinkComponent(LinkModel()
                        .setTitle(ownableSpace.groupManagementTitle)
                        .setLeftIconSettings()
                        .setThemeContext(space)
                        .setRightIconChevronForward()
                        .setOnClickHandler(SpaceAboutCallback(CallbackId.MANAGE, ownableSpace)))
                        .withDefaultHorizontalMargins())
            }
        }
    }

    /**
     * In the lite version this returns a new empty container that is never added to the body, so
     * callers still get a non-null card.
     */
    fun addWelcomePostsCard(): ContainerComponent {
        if (isLiteVersion()) return ContainerComponent.create()
        val listComponent = RecyclerComponent(RecyclerModel())
        val welcomeCard: ContainerComponent = ContainerComponent(ContainerModel()
                .setWhiteColor())
                .setStyle(ContainerComponent.Style.BOX)
                .withTopPaddingRes(R.dimen.pixel_16dp)
        // The checklist title is used only for a NetworkAboutSpace whose current network has the
        // WELCOME_CHECKLIST flag.
        val stringRes =
            if (space is NetworkAboutSpace && Network.current().isFeatureFlagEnabled(FeatureFlag.WELCOME_CHECKLIST)) {
                R.string.welcome_checklist
            } else {
                R.string.welcome
            }
        welcomeCard.addChild(TextComponent.create(stringRes, TextStyle.TEXT_STYLE_2_GREY_1_BOLD)
                .withLeftMarginRes(R.dimen.pixel_20dp))
        welcomeCard.addChild(listComponent)
        // The card joins the body before the feed request, so the handlers below can fill it or
        // act on it once results arrive.
        addBodyComponent(welcomeCard)
        // If content isn't visible the card stays in the body but is hidden and nothing is
        // fetched. Otherwise pinned posts matching WELCOME_POSTS_FILTER are requested, and the
        // list component and card are handed to the result handler and the failure consumer.
        if (!canSeeSpaceContent()) {
            welcomeCard.getModel().gone()
        } else {
            NetworkPresenter.getFeedForAboutPage(
                this,
                PinnedFeedQuery.create(space.id, WELCOME_POSTS_FILTER),
                ExternalAccountMultiHandler(this, listComponent, ViewId.DEFAULT, welcomeCard),
                DialogCallbackConsumer(welcomeCard, 3)
            )
        }
        return welcomeCard
    }

    /**
     * Example: a logged-in user in the current network viewing a public space they haven't joined
     * gets true. A logged-out user gets false whatever the privacy.
     */
    fun canSeeSpaceContent(): Boolean {
        return !isOutsideOfNetwork() && (isMember() || space.isPublic)
    }

    /**
     * For a Network, membership means being inside it (logged in, same network, no external
     * onboarding). Every other space answers through its own isMember().
     */
    fun isMember(): Boolean {
        return (space as? Network)?.let { !isOutsideOfNetwork() }
            ?: space.isMember()
    }

    /**
     * True when any of three things holds: the user isn't logged in, the space is a Network other
     * than the current one, or external onboarding is active. && binds tighter than ||, so the
     * middle condition is a single term.
     */
    fun isOutsideOfNetwork(): Boolean {
        return !AppSession.isLoggedIn()
                || space is Network && space.id != Network.current().id
                || ExternalOnboarding.isActive
    }

    /**
     * show() is needed because the secondary button starts hidden, and markDirty redraws the model
     * that was changed.
     */
    fun setupAlreadyMemberButton(isPrimaryButton: Boolean) {
        val model = (if (isPrimaryButton) primaryButton else secondaryButton).model
        model
                .setTitle(R.string.already_a_member)
                .setOnClickHandler(
                    AboutFragmentClickConsumer(this, ClickId.ALREADY_A_MEMBER)
                )
                .show()
        model.markDirty()
    }

    /**
     * Sets only the title and handler and never calls show(), so it relies on the primary button
     * already being visible.
     */
    fun setupInviteButton() {
        primaryButton.model
                .setTitle(R.string.invite)
                .setOnClickHandler(
                    AboutFragmentClickConsumer(this, ClickId.INVITE)
                )
                .markDirty()
    }

    /**
     * Like setupInviteButton, this leaves the button's visibility as it is.
     */
    fun setupShareButton() {
        primaryButton.model
                .setTitle(R.string.share)
                .setOnClickHandler(
                    AboutFragmentClickConsumer(this, ClickId.SHARE)
                )
                .markDirty()
    }

    /**
     * Order matters: the header and hero text are placed first, then the action area, then the
     * defaults, and only then the privacy branch, which overrides them.
     */
    override fun onSetupComponents() {
        super.onSetupComponents()
        // In popup navigation the dialog's own title is removed, because the special header shows
        // the title instead.
        if (isPopupNavigation()) {
            FullScreenContainerDialog.getInstance()?.removeTitleComponent()
        }
        setSpecialHeaderComponent(headerComponent)
        addHeroComponent(subtitleText)
        addHeroComponent(subText)
        // The lite version stops here, with a header and text but no action area.
        if (isLiteVersion()) return
        addHeroComponent(actionContainer)
        actionContainer.addChild(
            primaryButton.apply {
                this.getModel().setThemeContext(space)
            }
        )
        actionContainer.addChild(
            requestStatusText.apply {
                this.getModel().setThemeContext(space)
            }
        )
        actionContainer.addChild(
            helperText.apply {
                this.getModel().setThemeContext(space)
            }
        )
        // Defaults before the privacy branch: only the primary button is visible.
        requestStatusText.getModel().gone()
        helperText.getModel().gone()
        actionContainer.addChild(
            secondaryButton.apply {
                this.getModel().setThemeContext(space)
            }
        )
        primaryButton.getModel().show()
        secondaryButton.getModel().gone()
        val isHost = User.current().isHost
        // Each known privacy value picks a button setup from membership first, then host status,
        // then the other cases. Any other value keeps the defaults above.
        when (space.privacy) {
            "public" ->
                when {
                    // A public Network the user isn't inside matches no branch and keeps the
                    // default primary button.
                    isMember() -> setupInviteButton()
                    isHost && space !is Network -> setupJoinButton()
                    space !is Network -> setupJoinButton()
                }
            "private" ->
                when {
                    // Members who can't invite get an explanation and a Share button instead.
                    isMember() -> {
                        if (space.canInvite()) {
                            setupInviteButton()
                        } else {
                            setSubText(resolveString(R.string.space_private_host_approve_invite_template, space.name, space.siloName))
                            setupShareButton()
                        }
                    }
                    isHost -> {
                        setupJoinButton()
                        setSubText(R.string.host_only_space_subtext)
                    }
                    else -> {
                        // Non-members request access, and a Network also offers the secondary
                        // "already a member" button.
                        setupRequestAccessButton()
                        if (space is Network) setupAlreadyMemberButton(false)
                    }
                }
            "secret" ->
                when {
                    isMember() -> {
                        if (space.canInvite()) {
                            setupInviteButton()
                        } else {
                            setSubText(R.string.space_secret_invite_disabled)
                            primaryButton.getModel().gone()
                        }
                    }
                    isHost -> {
                        setupJoinButton()
                        setSubText(R.string.host_only_space_subtext)
                    }
                    else -> {
                        // Outsiders of a secret Network are offered "already a member" as the main
                        // button, while other secret spaces hide the primary button.
                        setSubText(resolveString(R.string.space_secret_request_access_template, space.name, space.siloName))
                        if (space is Network) {
                            setupAlreadyMemberButton(true)
                        } else {
                            primaryButton.getModel().gone()
                        }
                    }
                }
            "paid" -> {
                // Paid handling needs an OwnableSpace with an instance found by OwnableSpace.get.
                // Otherwise the method returns with the defaults in place.
                val space: OwnableSpace = (space as? OwnableSpace) ?: return
                val ownableSpace = OwnableSpace.get(space.id) ?: return
                when {
                    isMember() -> {
                        if (space.canInvite()) {
                            setupInviteButton()
                        } else {
                            setupShareButton()
                        }
                    }
                    isHost -> {
                        setupJoinButton()
                        setSubText(R.string.host_only_space_subtext)
                    }
                    // An empty suggested plan only retitles and restyles the button and sets no
                    // click handler.
                    ownableSpace.suggestedPlan.isEmpty() -> {
                        primaryButton.getModel()
                                .setTitle(R.string.not_available_for_purchase)
                        primaryButton
                                .setStyle(ButtonStyle.OUTLINE_G6_FILL)
                    }
                    // When the network can't sell digital plans and the plan is paid, the button
                    // is hidden and instructions are shown. For example, a one-time plan puts the
                    // lowercased buy string into both templates, and any other plan uses
                    // subscribe.
                    !Network.intermediate(true).canPurchaseDigitalPlans() &&
                            ownableSpace.suggestedPlan.isPaid() -> {
                        val plan: PlanData = ownableSpace.suggestedPlan
                        primaryButton.getModel().gone()
                        val callToActionText: String = resolveString(if (plan.isOneTimePurchase()) {
                            R.string.buy
                        } else {
                            R.string.subscribe
                        }).lowercase(Locale.ROOT)
                        requestStatusText
                                .getModel()
                                .setStyle(TextStyle.TEXT_STYLE_2_SPACE_BOLD)
                                .setText(resolveString(R.string.how_to_purchase_template, callToActionText))
                                .show()
                        helperText
                                .getModel()
                                .setText(resolveString(R.string.cant_make_purchases_android_template, callToActionText))
                                .show()
                    }
                    else -> {
                        // Purchasable case: the button text comes from PaymentUtils and the click
                        // starts the paid flow through AboutActionConsumer.
                        primaryButton
                                .getModel()
                                .setTitle(PaymentUtils.getSpacePaidButtonText(ownableSpace))
                                .setOnClickHandler(AboutActionConsumer(ownableSpace, this))
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * Hosts see the join-as-host title. The click is handled by the JOIN id either way.
     */
    fun setupJoinButton() {
        val titleRes = if (User.current().isHost) R.string.join_as_host else R.string.join
        primaryButton
                .getModel()
                .setTitle(titleRes)
                .setOnClickHandler(AboutFragmentClickConsumer(this, ClickId.JOIN))
                .markDirty()
    }

    /**
     * Needs the same OwnableSpace lookup as the paid branch and does nothing without it.
     */
    fun setupRequestAccessButton() {
        val ownableSpace: OwnableSpace = (space as? OwnableSpace) ?: return
        val theSpace: OwnableSpace = OwnableSpace.get(ownableSpace.id) ?: return
        setSubText(resolveString(R.string.space_private_request_access_template, space.name, space.siloName))
        val solmeBex: SolmeBex? = (space as? SolmeBex)
        val button = primaryButton
        val statusView = requestStatusText
        // A SolmeBex with a pending request shows the sent-request text in place of the button.
        // Otherwise the request button shows and the status text is hidden.
        if (solmeBex != null && solmeBex.hasPendingInviteRequest()) {
            statusView.getModel()
                    .setStyle(TextStyle.SUBTEXT_GREY_1)
                    .setText(resolveString(R.string.request_sent_space_template, resolveString(R.string.host)))
                    .setOnClickHandler(
                        ErrorDialogConsumer(12))
                    .show()
            button.getModel().gone()
        } else {
            primaryButton
                    .getModel()
                    .setTitle(R.string.request_access)
                    .setOnClickHandler(
                        AboutActionConsumer(
                            this,
                            theSpace,
                            ActionId.REQUEST_ACCESS
                        )
                    )
                    .show()
            statusView.getModel().gone()
        }
        // Both models are marked dirty whichever branch ran, since each branch changes both.
        button.getModel().markDirty()
        statusView.getModel().markDirty()
    }

    /**
     * Resolves the resource and goes through the String overload, so the margin handling stays in
     * one place.
     */
    fun setSubText(@StringRes textResourceId: Int) {
        setSubText(resolveString(textResourceId))
    }

    /**
     * Fills the header and subtitle from space. The privacy badge is optional, and passing null
     * for either badge hands null to the header model.
     */
    fun setupHeader(
        statusBadge: BadgeModel?,
        privacyBadge: BadgeModel? = null,
    ) {
        val hasHeaderVideo = space.headerVideo.isNotEmpty()
        val model = headerComponent.getModel()
        model.setTitle(space.name)
        model.setImageUrl(viewContext, space.headerImageUrl)
        model.setThemeContext(space)
        model.showPlayIcon(hasHeaderVideo)
        model.setBottomBadge(statusBadge)
        model.setTopBadge(privacyBadge)

        // Only non-Network spaces get a context line: the collection name for a SolmeBex, and
        // siloName for anything else.
        if (space !is Network) {
            headerComponent.model.context =
                if (space is SolmeBex) {
                    val network = Network.current()
                    network
                        .getSolmeBexCollectionName((space as SolmeBex).collectionId)
                        .toMNString()
                } else {
                    space.siloName
                }
        }

        // The header image becomes clickable only when there is a video, matching the play icon
        // shown above.
        if (hasHeaderVideo) {
            headerComponent.setImageClickListener(
                AboutFragmentClickConsumer(this, ClickId.HEADER_IMAGE)
            )
        }
        headerComponent.getModel().setAvatarUrl(space.lightAvatarUrl)
        subtitleText.getModel().setText(space.subtitle)
    }

    /**
     * Null or empty text hides subText and gives the subtitle back its 30dp gap. Otherwise the
     * subtitle shrinks to 8dp and subText takes the 30dp gap.
     */
    fun setSubText(text: String?) {
        with(subText) {
            if (text.isNullOrEmpty()) {
                subtitleText.withBottomMarginRes(R.dimen.pixel_30dp)
                getModel().gone()
            } else {
                subtitleText.withBottomMarginRes(R.dimen.pixel_8dp)
                withBottomMarginRes(R.dimen.pixel_30dp)
                getModel()
                    .show()
                    .setText(text)
            }
        }
    }

    /**
     * Id passed to SpaceAboutCallback for the management row.
     */
    private object CallbackId {
        const val MANAGE = 3
    }

    /** Ids telling [AboutFragmentClickConsumer] which click it handles. */
    private object ClickId {
        const val HEADER_IMAGE = 0
        const val WEBSITE = 1
        const val SHARE = 2
        const val JOIN = 3
        const val INVITE = 4
        const val ALREADY_A_MEMBER = 5
    }

    /**
     * Ids telling AboutActionConsumer which action a click starts.
     */
    private object ActionId {
        const val MEMBERSHIP = 0
        const val REQUEST_ACCESS = 2
    }

    /** Rows that can be passed to [addAboutCard]. */
    private object Row {
        const val SPACE_AVATAR = 0
        const val MEMBER_COUNT = 1
        const val WEBSITE = 2
        const val LOCATION = 3
    }

    /**
     * Id passed to ExternalAccountMultiHandler for the welcome post list.
     */
    private object ViewId {
        const val DEFAULT = 10
    }

    companion object {
        /**
         * Runs function only when the button isn't busy, and marks it busy first so repeated
         * clicks are ignored. Nothing here clears the busy state.
         */
        fun runIfNotBusy(model: LegacyButtonModel, function: () -> Unit) {
            if (model.isBusy) return
            model.markBusy()
            function.invoke()
        }

        /**
         * Filter given to PinnedFeedQuery by addWelcomePostsCard.
         */
        const val WELCOME_POSTS_FILTER = "welcome"

        const val ARGUMENT_SPACE = "space"
    }
}
