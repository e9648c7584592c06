/*
 * Builds the shared body of profile screens: a fixed title bar plus one vertical container, into
 * which subclasses stack avatars, badge groups, edit fields, event cards, follow counts, prompts
 * and text through a family of add methods. onSetupComponents attaches the title and adds
 * mainContainer to the fragment body, so subclasses call the add methods after that step. Every
 * add method except addSpinnerPlaceholder appends to mainContainer, so the order of calls is the
 * order children are added. Each resource-id overload resolves its string and delegates to the
 * String or MNString variant. The file-level suppression covers the unchecked casts of default
 * callbacks to their generic consumer types.
 */
@file:Suppress("UNCHECKED_CAST")

package com.syrino.android.features.profile.screens

import app.dismiss.IndexedAction
import android.graphics.Bitmap
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import onboarding.callbacks2.ErrorCallbackConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.midetec.data.SolmeBexMicroWithRoleData
import com.syrino.android.features.onboarding.internal.OnboardingCallback
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBar
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
import com.syrino.android.ui.components.BadgeFlowComponent
import com.syrino.android.ui.components.BadgeFlowModel
import com.syrino.android.ui.components.ComposeComponentAdapter
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.DividerComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.IconView
import com.syrino.android.ui.views.StackedAvatarView
import app.deferred.CallbackDispatchConsumer
import app.dispatch2.CallbackDispatcher
import app.user.actions.EventActionConsumer
import links.PersonalLinkClickHandler
import onboarding.callbacks.ContextualAction
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.data.constants.VerticalAlignmentStyle
import com.syrino.android.data.constants.ColumnWidth
import com.syrino.android.data.constants.IconSize

/**
 * Abstract base class for profile-related fragments that provides shared UI
 * building primitives (avatar, badge, text, edit-field, split layouts, events,
 * follow-counts, etc.) on top of [FullComponentFragment].
 */
abstract class BaseProfileFragment<T : BaseProfileFragment<T>> : FullComponentFragment(), DisableSpaceContext {
    /**
     * Single parent for all profile content; the 55dp top margin is set once here, and
     * clearMainContainer, removeMainContainerComponent and every add method act on this one
     * instance.
     */
    protected val mainContainer = ContainerComponent
        .createBox()
        .withTopMarginRes(R.dimen.pixel_55dp)
    /**
     * Created at construction with this fragment as the model's owner, but only attached to the
     * fragment in onSetupComponents; setTitle and the title button setters write into its model
     * before or after that.
     */
    protected val titleComponent = TitleComponent(
        TitleModel.createFor(this)
            .also {
                it.setCornerStyle(1)
                it.setColorStyle(TitleColorStyle.DEFAULT_TRANSPARENT)
            })
    /**
     * Lives in the fragment body rather than in mainContainer, so clearMainContainer does not
     * remove it; only removeSpinnerPlaceholder does.
     */
    private var spinnerPlaceholder: PlaceholderComponent? = null

    /**
     * Runs the overlay change before super.onPause, the reverse of onResume, which calls super
     * first; getInstance is null-checked even after isShowing.
     */
    override fun onPause() {
        // in the case of popup fragments, we want to show the title bar over the container
        // when we are in the currently active fragment.
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing()) {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(false)
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // in the case of popup fragments, we want to show the title bar over the container
        // when we are in the currently active fragment.
        if (isPopupNavigation() && FullScreenContainerDialog.isShowing()) {
            FullScreenContainerDialog.getInstance()?.setTopBarOverContainer(true)
        }
    }

    /**
     * Attaches the title, sets a theme-dependent background, then adds mainContainer to the body;
     * components added to mainContainer before this call only appear once the container itself is
     * added here.
     */
    override fun onSetupComponents() {
        titleComponent.attachToFragment(this)
        setBackgroundColorRes(ifDarkLight(R.color.grey_1, R.color.semantic_placeholder))
        addBodyComponent(mainContainer)
    }

    /**
     * Default reaction to a tap on the title text; subclasses may override it and drop the scroll.
     */
    open fun onTitleTextClicked() {
        scrollToTop()
    }

    /**
     * With hasBorder false the avatar has no border; the Bitmap overload below always uses a white
     * border. Both use the HUGE size, centred, with 24dp above and 20dp below.
     */
    fun addAvatar(url: String, hasBorder: Boolean = false): StackedAvatarComponent {
        val borderStyle = if (hasBorder) {
            StackedAvatarView.BorderStyle.WHITE
        } else {
            StackedAvatarView.BorderStyle.NONE
        }

        val avatarComponent = StackedAvatarComponent(
            StackedAvatarModel()
                .addAvatar(url, borderStyle)
                .setSize(StackedAvatarView.Size.HUGE)
        )
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .withTopMarginRes(R.dimen.pixel_24dp)
            .withBottomMarginRes(R.dimen.pixel_20dp)

        mainContainer.addChild(avatarComponent)

        return avatarComponent
    }

    /**
     * Same layout as the URL variant, for an image already in memory, such as one the user just
     * picked.
     */
    fun addAvatar(bitmap: Bitmap): StackedAvatarComponent {
        val avatarComponent = StackedAvatarComponent(
            StackedAvatarModel()
                .addAvatar(bitmap, StackedAvatarView.BorderStyle.WHITE)
                .setSize(StackedAvatarView.Size.HUGE)
        )
            .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
            .withTopMarginRes(R.dimen.pixel_24dp)
            .withBottomMarginRes(R.dimen.pixel_20dp)

        mainContainer.addChild(avatarComponent)

        return avatarComponent
    }

    /**
     * Hosts a Compose BadgeBar inside the legacy component tree; the render lambda captures model
     * and both callbacks, so later changes to those objects show up only when the adapter renders
     * again.
     */
    fun addBadgeBar(
        model: BadgeBarModel,
        onItemClick: (BadgeBarItemModel) -> Unit,
        onSeeMoreClick: () -> Unit
    ): ContainerComponent {
        val component = ContainerComponent.create()
            .withDefaultHorizontalMargins()

        component.addChild(
            ComposeComponentAdapter(
                render = {
                    BadgeBar(model, onItemClick, onSeeMoreClick)
                }
            )
        )
        mainContainer.addChild(component)

        return component
    }

    /**
     * Note that each overload carries its own default click consumer, so leaving out onBadgeClick
     * in this String overload passes a different default into the MNString variant than calling
     * that variant directly would.
     */
    fun addBadgeGroup(
        title: String,
        badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(20) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        return addBadgeGroup(
            title = MNString.fromString(title),
            badges = badges,
            onBadgeClick = onBadgeClick
        )
    }

    /**
     * The title id is resolved once, at call time, through resolveString; the default consumer is
     * again specific to this overload.
     */
    fun addBadgeGroup(
        @StringRes titleId: Int,
        badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(22) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        return addBadgeGroup(
            title = resolveString(titleId),
            badges = badges,
            onBadgeClick = onBadgeClick
        )
    }

    /**
     * Wraps the single badge in a one-element array and delegates to the array overload, keeping
     * the caller's consumer.
     */
    fun addBadgeGroup(
        title: String,
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(18) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        return addBadgeGroup(title, arrayOf(badge), onBadgeClick)
    }

    fun addBadgeGroup(
        @StringRes titleId: Int,
        badge: BadgeModel,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(26) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        return addBadgeGroup(titleId, arrayOf(badge), onBadgeClick)
    }

    /**
     * Bold title with 20dp top margin followed by a flow of all badges; an empty badges array
     * still adds the title and an empty flow, unlike the list-based groups below, which skip empty
     * input.
     */
    fun addBadgeGroup(
        title: MNString,
        badges: Array<BadgeModel>,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(19) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        val container = ContainerComponent.create()
            .withDefaultHorizontalMargins()
        container.addChild(
            TextComponent
                .create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                .withTopMarginRes(R.dimen.pixel_20dp)
        )
        container.addChild(
            BadgeFlowComponent(BadgeFlowModel().addBadge(*badges))
                .setOnBadgeClickListener(onBadgeClick::accept)
        )
            .withTopMarginRes(R.dimen.pixel_8dp)
        mainContainer.addChild(container)

        return container
    }

    /**
     * Places an icon badge on the left and a single-line edit field on the right; the right and
     * left 5dp margins leave a 10dp gap between the two halves. The split uses WRAP_LEFT, while
     * addSplitEditField keeps the model's default width.
     */
    fun addBadgedInputField(
        @DrawableRes iconId: Int,
        hint: String,
        input: String,
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(20) as MNBiConsumer<LegacyEditComponent, String>
    ): HorizontalSplitContainerComponent {
        val leftComponent = BadgeFlowComponent.create(BadgeModel.createProfileButtonBadge(iconId))
            .withRightMarginRes(R.dimen.pixel_5dp)
        val rightComponent = LegacyEditComponent(LegacyEditModel())
        rightComponent.model.apply {
            setHintText(hint)
            setInputText(input)
        }
        rightComponent.setStyle(LegacyEditComponent.Style.PROFILE_FIXED_FIELD_DARK)
        // Each text change is passed to the handler together with the edit component itself, so
        // one handler can serve several fields.
        rightComponent.textChangeHandler = onTextChanged
        rightComponent.withLeftMarginRes(R.dimen.pixel_5dp)
        val container = HorizontalSplitContainerComponent(
            HorizontalSplitContainerModel().setColumnWidth(ColumnWidth.WRAP_LEFT)
        )
            .withDefaultHorizontalMargins()
            .setVerticalAlignment(VerticalAlignmentStyle.CENTER)
            .setLeftComponent(leftComponent)
            .setRightComponent(rightComponent)
        mainContainer.addChild(container)

        return container
    }

    /**
     * Resolves only the hint from resources; the input text is passed through unchanged.
     */
    fun addBadgedInputField(
        @DrawableRes iconId: Int,
        @StringRes hintId: Int,
        input: String,
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(17) as MNBiConsumer<LegacyEditComponent, String>
    ): HorizontalSplitContainerComponent {
        return addBadgedInputField(iconId, resolveString(hintId), input, onTextChanged)
    }

    /**
     * Title, hint and initial input go into the model before the style is set; multiline only
     * switches the input style when true, so a false value keeps the component's default input
     * style.
     */
    fun addEditField(
        title: String,
        hint: String,
        multiline: Boolean = false,
        input: String = "",
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(22) as MNBiConsumer<LegacyEditComponent, String>
    ): LegacyEditComponent {
        val component = LegacyEditComponent(LegacyEditModel())
        component.model.apply {
            setTitleText(title)
            setHintText(hint)
            setInputText(input)
        }
        component.setStyle(LegacyEditComponent.Style.PROFILE_FIXED_FIELD_DARK)
        if (multiline) {
            component.setInputStyle(LegacyEditComponent.InputStyle.MULTILINE)
        }
        component.textChangeHandler = onTextChanged
        component.withDefaultHorizontalMargins()
            .withTopMarginRes(R.dimen.pixel_20dp)
        mainContainer.addChild(component)

        return component
    }

    fun addEditField(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        multiline: Boolean = false,
        input: String = "",
        onTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(21) as MNBiConsumer<LegacyEditComponent, String>
    ): LegacyEditComponent {
        // Both title and hint are resolved here before delegating, with this overload's own
        // default change handler.
        return addEditField(resolveString(titleId), resolveString(hintId), multiline, input, onTextChanged)
    }

    /**
     * An empty list returns a fresh container that is never added to mainContainer, so callers
     * always get a non-null result but removing it has no effect.
     */
    fun addEvents(
        events: List<Event>,
        onMoreClick: MNAction = IndexedAction(27)
    ): ContainerComponent {
        if (events.isEmpty()) {
            return ContainerComponent.create()
        }

        val eventContainer = ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()

        eventContainer.addChild(TextComponent
            .create(R.string.events, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        )

        // Shows at most the first three events; for example 5 events give 3 cards plus a "see
        // more" badge, while exactly 3 give 3 cards and no badge.
        events.take(3).forEach { event ->
            eventContainer.addChild(MiniEventCardComponent.create(event)
                .withTopMarginRes(R.dimen.pixel_8dp)
                .also {
                    // Each card gets its own consumer bound to its event, so a tap opens the event
                    // that card was built from.
                    it.model.setOnClickHandler(EventActionConsumer(event, 1))
                })
        }

        // The "see more" badge appears only when events were cut off by take(3); its tap is routed
        // through a dispatch wrapper around onMoreClick.
        if (events.size > 3) {
            eventContainer.addChild(BadgeFlowComponent
                .create(BadgeModel.createProfileButtonBadge(text = MNString.fromStringRes(R.string.see_more)))
                .setOnBadgeClickListener(CallbackDispatchConsumer(13, onMoreClick)))
        }

        mainContainer.addChild(eventContainer)

        return eventContainer
    }

    /**
     * Empty input returns a detached container, as in addEvents; otherwise each entry becomes one
     * space-style badge, in list order, under the bold title.
     */
    fun addSolmeBexBadgeGroup(
        title: MNString,
        spaces: List<SolmeBexMicroWithRoleData>,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(16) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        if (spaces.isEmpty()) {
            return ContainerComponent.create()
        }
        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()
        container.addChild(
            TextComponent
                .create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        )
        container.addChild(
            BadgeFlowComponent
                .create(*spaces.map { BadgeModel.createProfileSpaceButtonBadge(it) }.toTypedArray())
                .setOnBadgeClickListener { onBadgeClick.accept(it) }
        )
        mainContainer.addChild(container)

        return container
    }

    /**
     * onButtonCreated has no default and is called last, after both buttons are already inside
     * mainContainer, so the caller can keep references to the live buttons, for example to update
     * the counts later.
     */
    fun addFollowCounts(
        followers: Int,
        following: Int,
        onFollowersClick: MNConsumer<LegacyButtonComponent> = OnboardingCallback(23) as MNConsumer<LegacyButtonComponent>,
        onFollowingClick: MNConsumer<LegacyButtonComponent> = OnboardingCallback(24) as MNConsumer<LegacyButtonComponent>,
        onButtonCreated: MNBiConsumer<LegacyButtonComponent, LegacyButtonComponent>
    ): ContainerComponent {
        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withDefaultHorizontalMargins()
        // The labels row and the buttons row use the same default split model, so the labels line
        // up over the matching count buttons.
        val labelsContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        labelsContainer.setLeftComponent(
            TextComponent
                .create(R.string.followers, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                .withRightMarginRes(R.dimen.pixel_5dp)
        )
        labelsContainer.setRightComponent(
            TextComponent
                .create(R.string.following, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                .withLeftMarginRes(R.dimen.pixel_5dp)
        )
        container.addChild(labelsContainer)

        val buttonsContainer = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
            .withTopMarginRes(R.dimen.pixel_8dp)
        // Counts are shown with Int.toString, so 1200 is rendered as "1200" with no grouping or
        // abbreviation.
        val followersButton = LegacyButtonComponent.create(
            followers.toString(),
            ButtonStyle.PROFILE_FOLLOW_BUTTON
        )
            .setOnClickListener(ErrorCallbackConsumer(28, onFollowersClick as MNConsumer<Any?>) as MNConsumer<LegacyButtonComponent>)
            .withRightMarginRes(R.dimen.pixel_5dp)
        val followingButton = LegacyButtonComponent.create(
            following.toString(),
            ButtonStyle.PROFILE_FOLLOW_BUTTON
        )
            .setOnClickListener(ErrorCallbackConsumer(29, onFollowingClick as MNConsumer<Any?>) as MNConsumer<LegacyButtonComponent>)
            .withLeftMarginRes(R.dimen.pixel_5dp)
        buttonsContainer.setLeftComponent(followersButton)
        buttonsContainer.setRightComponent(followingButton)
        container.addChild(buttonsContainer)
        mainContainer.addChild(container)
        // Receives the followers button first and the following button second.
        onButtonCreated.accept(followersButton, followingButton)

        return container
    }

    /**
     * The same onClick is wired three times, to the card, the icon and the text, each through its
     * own dispatch wrapper, so a tap on any part of the prompt triggers it.
     */
    fun addLargePrompt(
        @DrawableRes iconId: Int,
        text: String,
        onClick: MNAction = IndexedAction(29)
    ): ContainerComponent {
        val container = ContainerComponent.createCard().apply {
            withTopMarginRes(R.dimen.pixel_8dp)
            withDefaultHorizontalMargins()
            model.apply {
                setWhiteAlpha15Color()
                setOnClickHandler(CallbackDispatchConsumer(15, onClick))
            }
        }
        // The icon view is built from viewContext, tinted with a theme-dependent colour, wrapped
        // in a ViewComponent and then added to the card.
        IconView(viewContext)
            .apply {
                setImageResource(iconId)
                setIconSize(IconSize.SIZE_32)
                ColorPainter.paintDrawable(this, ifDarkLight(R.color.white, R.color.semantic_placeholder))
            }
            .run {
                ViewComponent(this).apply {
                    setHorizontalAlignment(1)
                    withTopMarginRes(R.dimen.pixel_34dp)
                    model.setOnClickHandler(CallbackDispatchConsumer(16, onClick))
                }
            }
            .run( container::addChild)
        // The text gets 8dp above and 34dp below, matching the icon's 34dp top margin so the
        // content sits evenly inside the card.
        TextComponent.create(text, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            .apply {
                setHorizontalAlignment(1)
                withTopMarginRes(R.dimen.pixel_8dp)
                withBottomMarginRes(R.dimen.pixel_34dp)
                model.setOnClickHandler(CallbackDispatchConsumer(17, onClick))
            }
            .run(container::addChild)
        mainContainer.addChild(container)

        return container
    }

    /**
     * Resolves the text id and delegates, passing this overload's own default action.
     */
    fun addLargePrompt(
        @DrawableRes iconId: Int,
        @StringRes textId: Int,
        onClick: MNAction = IndexedAction(26)
    ): ContainerComponent {
        return addLargePrompt(iconId, resolveString(textId), onClick)
    }

    /**
     * Generic entry for components these helpers do not build; pass false for
     * addDefaultSideMargins when the component must span the full width.
     */
    fun addMainContainerComponent(component: BaseComponent<*, *>, addDefaultSideMargins: Boolean = true) {
        if (addDefaultSideMargins) {
            component.withDefaultHorizontalMargins()
        }

        mainContainer.addChild(component)
    }

    /**
     * With no links, nothing is added unless the current user is editing, in which case only a
     * pencil badge is shown. With links, the pencil badge, when present, is always last. The two
     * branches pass different PersonalLinkClickHandler instances.
     */
    fun addPersonalLinks(
        personalLinks: List<NorbeRexData>,
        isCurrentUser: Boolean,
        isEditMode: Boolean
    ) {
        if (personalLinks.isEmpty()) {
            if (isCurrentUser && isEditMode) {
                addBadgeGroup(
                    R.string.personal_links,
                    BadgeModel.createProfileButtonBadge(R.drawable.pencil_24, iconColorOverride = SMALL_ICON_COLOR),
                    PersonalLinkClickHandler(isEditMode, 2)
                )
            }
        } else {
            val badges = personalLinks.run {
                // Counts links per provider name and keeps only names seen more than once; for
                // providers [A, A, B] the map is {A=2}.
                val duplicateProviderNames = this.groupingBy { it.providerName }
                    .eachCount().filter { (_, v) -> (v > 1) }

                mapTo(mutableListOf()) { link ->
                    // we use this to determine if the name of the provider is duplicated or not.
                    val badgeTitle = if (duplicateProviderNames.containsKey(link.providerName)) {
                        link.title
                    } else {
                        link.providerName
                    }

                    // if the provider has no favicon, we add a default link badge.
                    if (!link.hasFavicon) {
                        BadgeModel.createProfileButtonBadge(
                            R.drawable.check_breakout_circle_24,
                            text = MNString.fromString(badgeTitle),
                            iconColorOverride = ifDarkLight(MNColor.color_5, MNColor.semantic_placeholder),
                            iconSizeOverride = 24,
                            tag = link.url
                        )
                    } else {
                        BadgeModel.createProfileButtonBadgeWithAvatar(
                            avatarUrl = link.faviconUrl,
                            leftIconSizeOverride = 24,
                            text = badgeTitle,
                            tag = link.url
                        )
                    }
                }
            }

            if (isCurrentUser && isEditMode) {
                badges.add(BadgeModel.createProfileButtonBadge(R.drawable.pencil_24, iconColorOverride = SMALL_ICON_COLOR))
            }

            addBadgeGroup(
                R.string.personal_links,
                badges.toTypedArray(),
                PersonalLinkClickHandler(isEditMode, 1)
            )
        }
    }

    /**
     * Empty input returns a detached container; otherwise each member becomes an avatar badge
     * sized 32dp, tagged with the member id and labelled with the full name.
     */
    fun addReferredMembers(referredMembers: List<MemberData>, userId: Long): ContainerComponent {
        if (referredMembers.isEmpty()) {
            return ContainerComponent.create()
        }
        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()
        container.addChild(
            TextComponent
                .create(R.string.ambassador_referrals, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        )
        val badges = referredMembers.map { member ->
            BadgeModel.createProfileButtonBadgeWithAvatar(
                avatarUrl = member.avatarUrl,
                leftIconSizeOverride = 32,
                text = member.getFullName(),
                tag = member.id
            )
        }
        val flow = BadgeFlowComponent.create(*badges.toTypedArray())
        // "See all" lists every member this user referred.
        flow.model.seeAllHandler = ContextualAction(userId, this, 1)
        // Badge taps use a fixed consumer here, not one passed by the caller.
        flow.setOnBadgeClickListener(OnboardingCallback(17))
        container.addChild(flow)
        mainContainer.addChild(container)

        return container
    }

    /**
     * Unlike addSectionTitle's callers might expect, this adds a standalone text component, not a
     * container, with 20dp top margin and default side margins.
     */
    fun addSectionTitle(title: String): TextComponent {
        val component = TextComponent
            .create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
            .withTopMarginRes(R.dimen.pixel_20dp)
            .withDefaultHorizontalMargins()
        mainContainer.addChild(component)

        return component
    }

    fun addSectionTitle(@StringRes titleId: Int): TextComponent {
        return addSectionTitle(resolveString(titleId))
    }

    /**
     * Adds blank vertical space of the given dimension, 40dp when none is passed.
     */
    fun addSpacer(@DimenRes heightResourceId: Int = R.dimen.pixel_40dp): DividerComponent {
        return DividerComponent
            .spaceDivider(heightResourceId)
            .also { mainContainer.addChild(it) }
    }

    /**
     * Converts the plain title to MNString and delegates, with this overload's own default
     * consumer.
     */
    fun addSpacesBadgeGroup(
        title: String,
        spaces: List<Space>,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(25) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        return addSpacesBadgeGroup(
            title = MNString.fromString(title),
            spaces = spaces,
            onBadgeClick = onBadgeClick
        )
    }

    /**
     * Same layout as addSolmeBexBadgeGroup but over Space objects; empty input again returns a
     * detached container.
     */
    fun addSpacesBadgeGroup(
        title: MNString,
        spaces: List<Space>,
        onBadgeClick: MNConsumer<BadgeModel> = OnboardingCallback(21) as MNConsumer<BadgeModel>
    ): ContainerComponent {
        if (spaces.isEmpty()) {
            return ContainerComponent.create()
        }
        val container = ContainerComponent.create()
            .withTopMarginRes(R.dimen.pixel_40dp)
            .withDefaultHorizontalMargins()
        container.addChild(
            TextComponent
                .create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
        )
        container.addChild(
            BadgeFlowComponent
                .create(*spaces.map { BadgeModel.createProfileSpaceButtonBadge(it) }.toTypedArray())
                .setOnBadgeClickListener { onBadgeClick.accept(it) }
        )
        mainContainer.addChild(container)

        return container
    }

    /**
     * Adds the spinner to the fragment body, not to mainContainer, and keeps a reference so
     * removeSpinnerPlaceholder can find it.
     */
    fun addSpinnerPlaceholder() {
        spinnerPlaceholder = PlaceholderComponent.darkSpinner250DpPlaceholder()
            .withTopMarginRes(R.dimen.pixel_40dp)
        addBodyComponent(spinnerPlaceholder!!)
    }

    /**
     * Two edit fields side by side, each with its own change handler; the 5dp inner margins on
     * each side leave a 10dp gap between them.
     */
    fun addSplitEditField(
        leftHint: String,
        rightHint: String,
        leftInput: String,
        rightInput: String,
        onLeftTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(23) as MNBiConsumer<LegacyEditComponent, String>,
        onRightTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(24) as MNBiConsumer<LegacyEditComponent, String>
    ): HorizontalSplitContainerComponent {
        val leftComponent = LegacyEditComponent(LegacyEditModel())
        leftComponent.model.apply {
            setHintText(leftHint)
            setInputText(leftInput)
        }
        leftComponent.setStyle(LegacyEditComponent.Style.PROFILE_FIXED_FIELD_DARK)
        leftComponent.textChangeHandler = onLeftTextChanged
        leftComponent.withRightMarginRes(R.dimen.pixel_5dp)
        val rightComponent = LegacyEditComponent(LegacyEditModel())
        rightComponent.model.apply {
            setHintText(rightHint)
            setInputText(rightInput)
        }
        rightComponent.setStyle(LegacyEditComponent.Style.PROFILE_FIXED_FIELD_DARK)
        rightComponent.textChangeHandler = onRightTextChanged
        rightComponent.withLeftMarginRes(R.dimen.pixel_5dp)
        val container = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
            .withDefaultHorizontalMargins()
            .setLeftComponent(leftComponent)
            .setRightComponent(rightComponent)
        mainContainer.addChild(container)

        return container
    }

    /**
     * Resolves both hint ids and delegates; both default handlers differ from those of the String
     * overload.
     */
    fun addSplitEditField(
        @StringRes leftHintId: Int,
        @StringRes rightHintId: Int,
        leftInput: String,
        rightInput: String,
        onLeftTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(18) as MNBiConsumer<LegacyEditComponent, String>,
        onRightTextChanged: MNBiConsumer<LegacyEditComponent, String> = CallbackDispatcher(19) as MNBiConsumer<LegacyEditComponent, String>
    ): HorizontalSplitContainerComponent {
        return addSplitEditField(
            resolveString(leftHintId),
            resolveString(rightHintId),
            leftInput,
            rightInput,
            onLeftTextChanged,
            onRightTextChanged
        )
    }

    /**
     * Alignment is an Int constant from HorizontalAlignmentStyle, defaulting to LEFT; the text
     * gets default side margins but no top margin.
     */
    fun addText(text: String, style: TextStyle, alignment: Int = HorizontalAlignmentStyle.LEFT): TextComponent {
        val component = TextComponent
            .create(text, style, alignment = alignment)
            .withDefaultHorizontalMargins()
        mainContainer.addChild(component)

        return component
    }

    fun addText(@StringRes stringId: Int, style: TextStyle, alignment: Int = HorizontalAlignmentStyle.LEFT): TextComponent {
        return addText(resolveString(stringId), style, alignment)
    }

    /**
     * Bold title 20dp below the previous item, then regular content 8dp under the title, both
     * inside one container.
     */
    fun addTitledText(title: String, content: String): ContainerComponent {
        val container = ContainerComponent.create()
            .withDefaultHorizontalMargins()
        container.addChild(
            TextComponent
                .create(title, TextStyle.TEXT_STYLE_3_WHITE_BOLD)
                .withTopMarginRes(R.dimen.pixel_20dp)
        )
        container.addChild(
            TextComponent
                .create(content, TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
                .withTopMarginRes(R.dimen.pixel_8dp)
        )
        mainContainer.addChild(container)

        return container
    }

    fun addTitledText(@StringRes titleId: Int, content: String): ContainerComponent {
        return addTitledText(resolveString(titleId), content)
    }

    /**
     * Removes every child of mainContainer; the title component and any spinner placeholder live
     * outside it and stay.
     */
    fun clearMainContainer() {
        mainContainer.clearChildren()
    }

    fun removeMainContainerComponent(component: BaseComponent<*, *>) {
        mainContainer.removeChild(component)
    }

    /**
     * Does nothing if addSpinnerPlaceholder was never called; the stored reference is kept after
     * removal.
     */
    fun removeSpinnerPlaceholder() {
        spinnerPlaceholder?.let { removeBodyComponent(it) }
    }

    /**
     * The theme-dependent tint is applied after the image so it dims the picture behind the
     * content.
     */
    fun setBackgroundImage(bitmap: Bitmap) {
        withContainerBackgroundImage(bitmap, true)
        withContainerBackgroundTintRes(ifDarkLight(R.color.grey_1_alpha50, R.color.semantic_placeholder))
    }

    /** The same dimmed background, from an image's path or URL (a person's cover). */
    fun setBackgroundImage(path: String) {
        withContainerBackgroundImage(path)
        withContainerBackgroundTintRes(ifDarkLight(R.color.grey_1_alpha50, R.color.semantic_placeholder))
    }

    /**
     * Calls markDirty on the object setTitle returns, so the title is marked dirty on every call,
     * unlike the text-button setters.
     */
    fun setTitle(title: String) {
        titleComponent.model
            .setTitle(title).apply { markDirty() }
    }

    fun setTitle(@StringRes stringId: Int) {
        setTitle(resolveString(stringId))
    }

    /**
     * The button is only marked dirty when markDirty is true, so callers that set several parts
     * can leave it false and mark the model once at the end.
     */
    fun setTitleLeftButton(
        text: String,
        markDirty: Boolean = false,
        onClick: MNAction = ProfileNavigationAction(0)
    ) {
        titleComponent.model
            .setPrimaryLeftTextButton(
                text,
                CallbackDispatchConsumer(14, onClick)
            )

        if (markDirty) {
            titleComponent.model.markDirty()
        }
    }

    /**
     * Resolves the id and delegates; this overload's default action is not the same as the String
     * overload's.
     */
    fun setTitleLeftButton(
        @StringRes stringId: Int,
        markDirty: Boolean = false,
        onClick: MNAction = ProfileNavigationAction(2)
    ) {
        setTitleLeftButton(resolveString(stringId), markDirty, onClick)
    }

    /**
     * Marks the title model dirty right after setting the icon, with no option to defer it.
     */
    fun setTitlePrimaryLeftIcon(@DrawableRes iconId: Int, callback: MNConsumer<IconGutterModel>) {
        titleComponent.model
            .setPrimaryLeftIcon(iconId, callback)
            .also { titleComponent.model.markDirty() }
    }

    fun setTitlePrimaryRightIcon(@DrawableRes iconId: Int, callback: MNConsumer<IconGutterModel>) {
        titleComponent.model
            .setPrimaryRightIcon(iconId, callback)
            .also { titleComponent.model.markDirty() }
    }

    /**
     * Wraps onClick in a dispatch consumer before handing it to the title model; the dirty flag
     * follows the same rule as setTitleLeftButton.
     */
    fun setTitleRightButton(
        text: String,
        markDirty: Boolean = false,
        onClick: MNAction = IndexedAction(28)
    ) {
        titleComponent.model.setPrimaryRightTextButton(
            text,
            CallbackDispatchConsumer(18, onClick)
        )

        if (markDirty) {
            titleComponent.model.markDirty()
        }
    }

    /**
     * Resolves the id and delegates, with its own default action.
     */
    fun setTitleRightButton(
        @StringRes stringId: Int,
        markDirty: Boolean = false,
        onClick: MNAction = ProfileNavigationAction(1)
    ) {
        setTitleRightButton(resolveString(stringId), markDirty, onClick)
    }

    companion object {
        /**
         * Evaluated once, when the companion is first initialised, and shared by the pencil badges
         * in addPersonalLinks; JvmStatic exposes it as a static getter to Java callers.
         */
        @JvmStatic
        val SMALL_ICON_COLOR = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
    }
}
