/*
 * Shows one space as a screen with a collapsing app bar, a title bar, a space header, a join
 * button, a row of feature tabs driving a view pager, and a floating action button that changes
 * with the selected tab. createForSpace packs the space id and optional targets into the
 * arguments, which lazy properties read back. onViewCreated wires the components, picks the first
 * tab from selectedFeature or the feature argument, and registers observers on the network's live
 * spaces; onDestroyView removes those observers. Tab selection updates selectedFeature, redraws
 * the tab labels and refreshes the button, and indicator updates rebuild the tabs through
 * updateTabs.
 */
package com.syrino.android.features.midetec.fragments

import com.syrino.android.contexts.collectLatestOnLifecycle
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.app.callbacks.MNConsumer
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.Observable
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.fill.WhiteGrey3FillButtonStyle
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonComponent
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.component.viewpager.TabLayoutComponent
import com.syrino.android.app.component.viewpager.TabLayoutModel
import com.syrino.android.app.component.viewpager.ViewPagerComponent
import com.syrino.android.app.component.viewpager.ViewPagerModel
import com.syrino.android.app.component.viewpager.ViewPagerTabLayoutDriver
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.api.Chat
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Discovery
import com.syrino.android.app.models.spaces.features.api.Event
import com.syrino.android.app.models.spaces.features.api.EventPage
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.models.spaces.features.api.Feed
import com.syrino.android.app.models.spaces.features.api.Hashtab
import com.syrino.android.app.models.spaces.features.api.MemberList
import com.syrino.android.app.models.spaces.features.api.SpacePage
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.data.models.User
import com.syrino.android.databinding.FeatureTabLayoutBinding
import com.syrino.android.databinding.FragmentSolmeBexBinding
import com.syrino.android.extensions.ItemWithIndex
import com.syrino.android.extensions.autoCleared
import com.syrino.android.extensions.getEventBus
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.safePost
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.SolmeBexConversationDetailFragment
import com.syrino.android.features.chat.fragments.LegacySolmeBexConversationDetailFragment
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderModel
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.midetec.data.OwnableSpaceFeature
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.fragments.MBFragment
import com.syrino.android.ui.utils.AnimationHelper
import solmebex.SolmeBexFragmentAdapter
import util2.BundleMaps
import com.syrino.android.ui.views.IndicatorView

@ShowDrawerButton
@FeedNavigation
class SolmeBexFragment : MBFragment()
{
    companion object
    {
        // Argument keys; these four are private, so only createForSpace and the lazy readers below
        // use them.
        private const val FEATURE = "feature"
        private const val SPACE_ID = "space_id"
        private const val EVENT_LIST_TYPE = "event_list_type"
        private const val MEMBER_LIST_TYPE = "member_list_type"

        // Unlike the keys above, these three are public and can be read from outside the class.
        const val SPACE_PAGE_COMMENT_ID = "space_page_comment_id"
        const val EVENT_PAGE_COMMENT_ID = "event_page_comment_id"
        const val INPUT_FOCUSED = "input_focused"

        // Builds the fragment and its arguments; spaceId, selectedFeature and inputFocused are
        // always written, while the optional ids and list types are written only when non-null.
        fun createForSpace(
            spaceId: Long,
            selectedFeature: String = "",
            eventListType: String? = null,
            memberListType: SpaceMembersFragment.MemberListType? = null,
            spacePageCommentId: Long? = null,
            eventPageCommentId: Long? = null,
            inputFocused: Boolean = false
        ): SolmeBexFragment
        {
            val solmeBexFragment = SolmeBexFragment()
            // A freshly constructed fragment normally has no arguments yet, so this usually starts
            // from an empty Bundle.
            val args = solmeBexFragment.arguments ?: Bundle()
            BundleMaps.with(args).apply {
                put(SPACE_ID, spaceId)
                put(FEATURE, selectedFeature)
                spacePageCommentId?.let  { put(SPACE_PAGE_COMMENT_ID, it) }
                eventPageCommentId?.let  { put(EVENT_PAGE_COMMENT_ID, it) }
                eventListType?.let { put(EVENT_LIST_TYPE, it) }
                memberListType?.let { put(MEMBER_LIST_TYPE, it) }
                put(INPUT_FOCUSED, inputFocused)
            }.forEach { (key, value) -> args.putSerializable(key, value) }
            solmeBexFragment.arguments = args
            return solmeBexFragment
        }
    }

    var binding by autoCleared<FragmentSolmeBexBinding>()

    /**
     * Read once on first access; a missing SPACE_ID gives 0, and getPrimarySpaceContext then looks
     * up space 0.
     */
    val spaceId: Long by lazy { getArgumentSafe(SPACE_ID, 0L) }
    /**
     * 0 means no comment target, because createForSpace writes this key only when a comment id was
     * passed.
     */
    val spacePageCommentId: Long by lazy { getArgumentSafe(SPACE_PAGE_COMMENT_ID, 0L) }
    val eventPageCommentId: Long by lazy { getArgumentSafe(EVENT_PAGE_COMMENT_ID, 0L) }
    private val inputFocused: Boolean by lazy { getArgumentSafe(INPUT_FOCUSED, false) }
    /**
     * The feature of the selected tab, or EMPTY before any tab is chosen; as a field it outlives
     * onDestroyView, so a recreated view reselects it.
     */
    var selectedFeature: Feature = Feature.EMPTY

    val tabLayoutComponent = TabLayoutComponent(TabLayoutModel())
    val viewPagerComponent = ViewPagerComponent(ViewPagerModel())
    /**
     * Links the tab row and the pager so populate() and the tab configuration strategy below act
     * on both.
     */
    val viewPagerTabLayoutDriver = ViewPagerTabLayoutDriver(tabLayoutComponent, viewPagerComponent)
    private val floatingActionButtonComponent = FloatingActionButtonComponent(FloatingActionButtonModel())
    val titleComponent = TitleComponent(TitleModel())
    private val joinButtonComponent = ButtonComponent(ButtonModel())
    val spaceHeaderComponent = SpaceHeaderComponent(SpaceHeaderModel())

    /**
     * Holds at most one pending feature/action pair; setPendingAction replaces any earlier one.
     */
    var pendingAction: Pair<String, (MBFragment) -> Unit>? = null

    lateinit var adapter: SolmeBexFragmentAdapter

    /**
     * Kept as fields so onDestroyView can pass the exact same lambda instances to the remove
     * calls; a new lambda there would not match the registered one.
     */
    private val onItemAddedHandler: (Any?) -> Unit = { spaceHeaderComponent.model.markDirty() }
    private val onItemRemovedHandler: (Any?) -> Unit = { spaceHeaderComponent.model.markDirty() }

    /**
     * Fires when the live space for this space changes and marks the header for redraw.
     */
    private val spaceObserver = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // Posted to the UI thread so the header model is touched there whichever thread sends
            // the change.
            AppUtil.runOnUiThread { spaceHeaderComponent.model.markDirty() }
        }
    }

    /**
     * Looked up from spaceId on each access rather than stored, so it follows whatever
     * SolmeBex.get returns for that id.
     */
    override fun getPrimarySpaceContext(): SolmeBex = SolmeBex.get(spaceId)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        binding = FragmentSolmeBexBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Undoes the three registrations made at the end of onViewCreated; without this they would
     * keep firing into the header after the view is gone.
     */
    override fun onDestroyView()
    {

        val networkLiveSpaces = Network.current().onlineLiveSpaces
        networkLiveSpaces.getFromParent(primarySpaceContext.id).removeOnPropertyChangedCallback(spaceObserver)
        networkLiveSpaces.removeOnItemAddedHandler(onItemAddedHandler)
        networkLiveSpaces.removeOnItemRemovedHandler(onItemRemovedHandler)
        super.onDestroyView()
    }

    /**
     * On each resume, remembers this space and its selected feature as the sticky navigation
     * destination, stored as JSON in shared preferences.
     */
    override fun onResume()
    {
        super.onResume()
        getNavigationDrawerViewModel()?.onSolmeBexResumed(primarySpaceContext.id)
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForSolmeBex(
                    primarySpaceContext, selectedFeature.toOwnableSpaceFeature().orEmpty()
                )
            )
        )

        // When the space has auto-join enabled, the coachmark is marked dismissed once and saved;
        // both commit callbacks ignore their result.
        if (primarySpaceContext.isFeatureFlagEnabled(FeatureFlag.AUTOJOIN_SPACE))
        {
            val currentUser = User.current()
            if (!currentUser.isAutoJoinCoachmarkDismissed.value)
            {
                currentUser.dismissCoachmarkForAutoJoinEnabledSolmeBex()
                currentUser.commitChanges(
                    this,
                    { }, { })
            }
        }
        // If the title had faded out before the pause, the title background is restored on return.
        if (titleComponent.isTitleFadedOut()) AnimationHelper.restoreFadeOut(binding.titleComponentBackground)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // The background image view is toggled by whether the space has one, and the image is
        // loaded into it with glide.
        binding.backgroundImageView.toggleVisibilityWithAction(
            primarySpaceContext.hasBackgroundImage,
            { context?.glide(primarySpaceContext.backgroundImageUrl)?.into(binding.backgroundImageView); false }
        )

        binding.appBarLayout.setBackgroundColor(ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder))
        // Collapsed means the offset magnitude equals the full scroll range, e.g. range 200 at
        // offset -200; with a zero range the offset 0 also counts as collapsed, so the title fades
        // in.
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
                    // Collapsed
                    titleComponent.fadeInTitle()
                    titleComponent.updateStatusBarIfRequired(false)
                } else {
                    // Not collapsed
                    titleComponent.fadeOutTitle()
                    titleComponent.updateStatusBarIfRequired(true)
                }

                // Fraction of the collapse range scrolled, minus 0.1 so the title background stays
                // transparent until scrolling is past 10%. With totalScrollRange 200 and
                // verticalOffset -100 this gives 0.4, and fully collapsed at -200 gives 0.9, so
                // the background never reaches full opacity. A zero range (nothing to collapse) counts
                // as 1, so the alpha is -0.1 as when expanded, not NaN.
                val percentage = -(verticalOffset.toFloat() / appBarLayout.totalScrollRange.coerceAtLeast(1).toFloat()) - 0.1f

                binding.titleComponentBackground.alpha = percentage
            }
        )

        // Must be assigned before the pager block below calls setAdapter; reading the lateinit
        // earlier would throw.
        adapter = SolmeBexFragmentAdapter(this)

        titleComponent.apply {
            attachRootView(binding.titleComponent.root)
            // configureTitle must follow attachRootView so the title model is applied to the
            // attached view.
            setupIndicatorListener(this@SolmeBexFragment)
            configureTitle()
        }
        spaceHeaderComponent.apply {
            attachRootView(binding.spaceHeaderComponent.root)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withVerticalMarginRes(R.dimen.pixel_8dp)
            model.apply {
                // The header reads both the space and its live-space entry; the observers
                // registered later mark it dirty when either changes.
                ownableSpace = primarySpaceContext
                onlineLiveSpace = Network.current().onlineLiveSpaces.getFromParent(primarySpaceContext.id)
                overrideTextColor = ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
                leftAvatarVisible = false
                markDirty()
            }
            (binding.spaceHeaderComponent.root.layoutParams as? AppBarLayout.LayoutParams)?.apply {
                // Scroll plus enter-always lets the header scroll away with content and come back
                // as soon as the list scrolls back down.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            }
        }
        joinButtonComponent.apply {
            attachRootView(binding.spaceJoinButton.root)
            withHorizontalMarginsRes(R.dimen.pixel_16dp)
            withVerticalMarginRes(R.dimen.pixel_8dp)
            model.apply {
                setButtonText(MNString.fromStringRes(if (User.current().isHost) R.string.join_as_host else R.string.join))
                setComponentStyle(WhiteGrey3FillButtonStyle())
                // The join button shows only for a public space the user has not joined.
                toggleVisible(primarySpaceContext.isPublic && !primarySpaceContext.isMember())
                setOnClickHandler {
                    CommunityRequestAccessPopup.showImpl(primarySpaceContext)
                }
                markDirty()
            }
        }
        tabLayoutComponent.apply {
            // Called for each tab position when the driver populates; each tab gets its own
            // inflated label view, bound as unselected, and the tab listener below re-binds it on
            // selection.
            viewPagerTabLayoutDriver.setTabConfigurationStrategy{tab, position ->

                val binding = FeatureTabLayoutBinding.inflate(LayoutInflater.from(context), tab.view, false)
                // Reads the feature at the same index as the tab, so tabs follow the order of the
                // space's features.
                val feature = primarySpaceContext.features[position]
                bindFeatureTab(binding, false, feature)
                tab.customView = binding.root

                tab.view.layoutParams.also {
                    // Wrap-content width lets tabs size to their label instead of sharing the row
                    // evenly.
                    it.width = LinearLayout.LayoutParams.WRAP_CONTENT
                }
            }
            attachRootView(binding.tabLayoutComponent.root)
            model.apply {
                // The tab row is hidden when the space has zero or one feature.
                toggleGone(primarySpaceContext.features.size <= 1)
                setSelectTabIndicatorColor(primarySpaceContext.overrideTheme.buttonColor)
                setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    // Falls back to EMPTY if the position has no feature, so the later bind and
                    // button update still get a value.
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        this@SolmeBexFragment.selectedFeature =
                            primarySpaceContext.features.getOrNull(tab.position) ?: Feature.EMPTY

                        tab.customView?.let { FeatureTabLayoutBinding.bind(it) }?.let { tabBinding ->
                            bindFeatureTab(tabBinding, true, selectedFeature)
                        }
                        updateFloatingActionButton(selectedFeature)
                    }

                    // Re-binds the old tab as unselected and hides the button;
                    // updateFloatingActionButton only ever shows the button, so features with no
                    // action keep it hidden after this.
                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        if (tab != null) {
                            tab.customView?.let { FeatureTabLayoutBinding.bind(it) }?.let { tabBinding ->
                                bindFeatureTab(
                                    tabBinding,
                                    false,
                                    primarySpaceContext.features.getOrNull(tab.position) ?: Feature.EMPTY
                                )
                            }
                        }
                        floatingActionButtonComponent.model.gone()
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) = Unit
                })
                // A feature kept from an earlier view wins; only when it is EMPTY does the string
                // feature argument decide the initial tab.
                var argument: Any? = selectedFeature
                if (argument is Feature.EMPTY) {
                    val argumentSafe = getArgumentSafe(FEATURE, "")
                    argument = argumentSafe
                    // A recognised feature name that the space has not enabled produces a warning
                    // toast but no tab change, because nothing will match below.
                    if (OwnableSpaceFeature.isValidFeature(argumentSafe) && !primarySpaceContext.isFeatureEnabled(argumentSafe))
                        ToastUtil.showWarning(MNString.fromStringRes(R.string.feature_is_not_enabled_template, primarySpaceContext.getFeatureName(argumentSafe)))
                }
                // Matching compares each feature, or its ownable-space feature value, against the
                // argument. When nothing matches, the tab selection is not changed here.
                primarySpaceContext.features.mapIndexed { index, feature -> ItemWithIndex(feature, index) }
                    .find { it.item == argument || it.item.toOwnableSpaceFeature() == argument }?.apply {
                        selectedFeature = this.item
                        // Selects without animation so the screen opens on the tab already.
                        setSelectedTab(this.index, false)
                    }
                markDirty()
            }
        }
        viewPagerComponent.apply {
            (model as ViewPagerModel).apply {
                setAdapter(this@SolmeBexFragment.adapter)
                attachRootView(binding.viewPagerComponent.root)
                // Page swiping is off, so pages change only through the tab row or setSelectedTab
                // calls.
                setCanSwipePages(false)
                setSmoothScroll(false)
                markDirty()
            }
        }

        // Posted so it runs after this method, by which time the button below has been attached
        // and hidden with gone(), and selectedFeature has been set by the matching above.
        post { updateFloatingActionButton(selectedFeature) }

        floatingActionButtonComponent.apply {
            attachRootView(binding.floatingActionButton.root)
            model.apply {
                setThemeContext(primarySpaceContext.overrideTheme)
                colorTheme = FloatingActionButtonModel.ColorTheme.THEME
                gone()
                markDirty()
            }
        }
        // Bus events about this space (updated, reorganized, deleted, left) reach the screen through its collector.
        collectOnLifecycle(getEventBus().subscribe(), action = solmebex.SolmeBexEventCollector(this)::emit)
        // Each new indicator value rebuilds the tabs; collectLatest drops an unfinished rebuild
        // when a newer value arrives.
        collectLatestOnLifecycle(IndicatorsRepository.getIndicatorsFlow(spaceId)) { updateTabs() }

        // Mirrored by the removals in onDestroyView; adds or removals of live spaces and changes
        // to this space's entry all mark the header dirty.
        Network.current().onlineLiveSpaces.also {
            it.addOnItemAddedHandler(onItemAddedHandler)
            it.addOnItemRemovedHandler(onItemRemovedHandler)
            it.getFromParent(primarySpaceContext.id).addOnPropertyChangedCallback(spaceObserver)
        }
    }

    /**
     * The action is stored against a feature name.
     */
    fun setPendingAction(feature: String, action: MBFragment.() -> Unit)
    {
        pendingAction = Pair(feature, action)
    }

    /**
     * Posted to the root view so the tab row is ready; featureType is matched against each
     * feature's ownable-space value, and with no match nothing changes.
     */
    fun switchToFeature(featureType: String)
    {
        binding.root.safePost({
            primarySpaceContext.features.withIndex().firstOrNull { it.value.toOwnableSpaceFeature() == featureType }?.let {
                tabLayoutComponent.model.setSelectedTab(it.index, true)
            }
        })
    }

    /**
     * Re-applies everything that depends on space data after the space changes: title, join button
     * visibility, header, tabs, tab indicator colour and button theme.
     */
    fun repopulateSpaceDependentComponents()
    {
        configureTitle()
        joinButtonComponent.model.toggleVisible(primarySpaceContext.isPublic && !primarySpaceContext.isMember())
        spaceHeaderComponent.model.markDirty()
        updateTabs()
        tabLayoutComponent.model.apply {
            // This uses buttonColor, as onViewCreated does for the indicator.
            setSelectTabIndicatorColor(primarySpaceContext.overrideTheme.buttonColor)
            markDirty()
        }
        floatingActionButtonComponent.model.apply {
            setThemeContext(primarySpaceContext.overrideTheme)
            markDirty()
        }
    }

    // Uses the Compose chat screen when the migration flag is enabled for the network
    fun selectCorrectSolmeBexConversationImplementation(conversation: Conversation): MBFragment =
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION))
            SolmeBexConversationDetailFragment.create(conversation, inputFocused)
        else
            LegacySolmeBexConversationDetailFragment.create(conversation)

    /**
     * Runs from onViewCreated and from repopulateSpaceDependentComponents, so it re-applies the
     * whole title setup on each call.
     */
    private fun configureTitle()
    {
        titleComponent.model.apply {
            setPrimaryLeftAsDrawer()
            // The drawer icon gets the same backdrop as the right action, so both follow
            // hasBackgroundImage.
            primaryLeftAsIcon?.let { it.applyHeaderBackground()}
            // Tapping the title text opens the space's about page, while tapping the title bar
            // elsewhere expands the app bar through the handler below.
            setTitle(primarySpaceContext.name, { openCommunityFlow(null) })
            toggleBottomDivider(false)
            setThemeContext(primarySpaceContext)
            // A fully transparent custom style lets the background image or app bar colour show
            // through the title bar.
            setCustomStyle(MNColor.black_alpha0, false)
            IconGutterModel().apply {
                setId("ID:Primary_Right_Action")
                setIconRes(R.drawable.more_24)
                applyHeaderBackground()
                setOnClickHandler({ openCommunityFlow(null) })
            }.let { addRightItem(it) }
            setOnClickHandler{
                binding.appBarLayout.setExpanded(true)
            }
            markDirty()
        }
    }

    /** Opens the space's about page; the title and the more button lead there. */
    fun openCommunityFlow(onDismiss: MNConsumer<Intent>?)
    {
        ContentController.selectSpaceForAboutPopup(primarySpaceContext)
            .apply { onDismiss?.let { withDismissListener(it) } }
            .go()
    }

    /**
     * Keeps the current feature selected when it is still in the list; otherwise falls back to the
     * first tab. For features [A, B, C] with B selected this picks index 1; if B was removed,
     * indexOf gives -1 and index 0 is chosen.
     */
    fun updateTabs()
    {
        tabLayoutComponent.model.apply {
            toggleGone(primarySpaceContext.features.size <= 1)
            val currentFeatureIdx = primarySpaceContext.features.indexOf(selectedFeature)
            // With no features no tab is selected, and populate still runs to rebuild the (empty)
            // pager and tabs.
            if(primarySpaceContext.features.isNotEmpty()) setSelectedTab(if (currentFeatureIdx >= 0) currentFeatureIdx else 0, true)
        }
        viewPagerTabLayoutDriver.populate()
    }

    /**
     * With a background image, header icons get a rounded, tinted backdrop; without one, both
     * background resource and colour are cleared so an earlier backdrop does not remain.
     */
    private fun IconGutterModel.applyHeaderBackground()
    {
        if (primarySpaceContext.hasBackgroundImage) {
            setBackgroundRes(R.drawable.rounded_rectangle_8dp_fill)
            setBackgroundColor(ifDarkLight(
                MNColor.black_alpha30,
                MNColor.semantic_placeholder
            ))
        }
        else {
            clearBackgroundRes()
            clearBackgroundColor()
        }
    }

    /**
     * Draws one tab label: regular weight, white when selected and grey otherwise, then shows a
     * badge, a count or a bold highlight from the space's indicators.
     */
    fun bindFeatureTab(binding: FeatureTabLayoutBinding, selected: Boolean, feature: Feature)
    {
        binding.labelTextView.apply {
            text = feature.name.get(binding.root.context)
            (if (selected) ifDarkLight(MNColor.white, MNColor.semantic_placeholder)
            else ifDarkLight(MNColor.grey_6, MNColor.semantic_placeholder)).let { setTextColor(it) }
            setFont(FontWeights.Regular)
        }
        // With no indicators for the space, both badge and count are hidden and the method returns
        // before the highlight step, so the label keeps its regular weight.
        val indicators = IndicatorsRepository.get(primarySpaceContext.id) ?: let {
            binding.tabIndicator.gone()
            binding.tabBadge.gone()
            return
        }
        binding.tabIndicator.setInnerColorStyle(IndicatorView.InnerColor.WHITE)
        // Non-null when the tab has new activity, which highlights its label
        val descendant = when (feature) {
            is Event<*> -> {
                // A live event shows the live badge unless the upcoming event is an event page;
                // otherwise new events only highlight the label.
                if (indicators.hasLiveEvent && indicators.upcomingEvent.postType != "event_page") {
                    binding.tabBadge.apply {
                        setBadgeModel(BadgeModel.createLiveBadge(1, onDarkBackground = true))
                        visible()
                    }
                    binding.tabIndicator.gone()
                    Unit
                }
                else if (indicators.hasNewEvents) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                    Unit
                } else null
            }
            is Chat<*> -> {
                // The if branch yields the indicator view from apply, which is non-null, so an
                // unread count also makes the label bold.
                if (indicators.unreadMessageCount > 0) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.apply {
                        setStyle(1)
                        setSize(0)
                        setCount(indicators.unreadMessageCount, 99, false)
                        visible()
                    }
                } else null
            }
            is Feed<*> -> {
                if (indicators.hasNewFeedItems) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                    Unit
                } else null
            }
            is Course<*> -> {
                if (indicators.hasNewCoursework) {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                    Unit
                } else null
            }
            is EventPage<*> -> {
                // The live state comes from the cached post card for the feature's id; if there is
                // no card, or it is not an EventCard, the event counts as not live.
                val post = com.syrino.android.features.feed.models.Feed.getPostCard(feature.id.value)

                val event = (post as? EventCard)?.event
                if (event?.isLive == true) {
                    binding.tabBadge.apply {
                        setBadgeModel(BadgeModel.createLiveBadge(1, onDarkBackground = true))
                        visible()
                    }
                    binding.tabIndicator.gone()
                    Unit
                } else {
                    binding.tabBadge.gone()
                    binding.tabIndicator.gone()
                    null
                }
            }
            is Discovery<*>, is MemberList<*>, is SpacePage<*>, is Hashtab<*>,
            is EventPage.EMPTY,
            Event.EMPTY, Chat.EMPTY, Feed.EMPTY, Feature.EMPTY, Course.EMPTY, Discovery.EMPTY, MemberList.EMPTY, SpacePage.EMPTY, Hashtab.EMPTY -> {
                binding.tabBadge.gone()
                binding.tabIndicator.gone()
                null
            }
            else -> {
                binding.tabBadge.gone()
                binding.tabIndicator.gone()
                null
            }
        }
        // Any non-null descendant overrides the colour set above with white and switches the label
        // to extra bold, so even an unselected tab stands out.
        if (descendant != null) {
            binding.labelTextView.apply {
                setTextColor(ifDarkLight(MNColor.white, MNColor.semantic_placeholder))
                setFont(FontWeights.ExtraBold)
            }
        }
    }

    /**
     * Sets icon and click action for the feature and shows the button only when the user may act
     * there; in every other case it leaves the button as it was.
     */
    fun updateFloatingActionButton(feature: Feature) {
        floatingActionButtonComponent.model.apply {
            when(feature) {
                is MemberList<*> -> {
                    // Only users who can invite get the invite button; the sheet opens on the
                    // child fragment manager.
                    if (primarySpaceContext.canInvite()) {
                        iconId = R.drawable.invite_new_24
                        setOnClickHandler {
                            SpaceInviteBottomSheet.newInstance(
                                primarySpaceContext.id,
                                primarySpaceContext.isPublic,
                                true,
                                mayShowIdentityGate = true
                            )
                                .show(childFragmentManager)
                        }
                        markDirty()
                        show()
                    }
                }
                is Event<*> -> {
                    if (primarySpaceContext.canCreate("event")) {
                        iconId = R.drawable.calendar_24
                        setOnClickHandler {
                            ComposersLauncher(this@SolmeBexFragment).createNewEvent(
                                spaceId = spaceId
                            )
                        }
                        markDirty()
                        show()
                    }
                }
                is Feed<*> -> {
                    // Picks the first permitted post type in the order tip, article, poll; e.g. a
                    // user who may create articles and polls but not tips gets the article
                    // composer.
                    val action = when {
                        primarySpaceContext.canCreate("tip") -> ({ ComposersLauncher(this@SolmeBexFragment).createNewTip(spaceId) })
                        primarySpaceContext.canCreate("article") -> ({ ComposersLauncher(this@SolmeBexFragment).createNewArticle(spaceId) })
                        primarySpaceContext.canCreate("poll") -> ({ ComposersLauncher(this@SolmeBexFragment).createNewPoll(spaceId) })

                        else -> null
                    }
                    if (action != null) {
                        iconId = R.drawable.pencil_24
                        setOnClickHandler { action() }
                        markDirty()
                        show()
                    }
                }
                is Course<*>, is Discovery<*>, is Chat<*>, is SpacePage<*>, is EventPage<*>, is Hashtab<*>,
                Feature.EMPTY, Feed.EMPTY, Event.EMPTY, MemberList.EMPTY, Course.EMPTY, Discovery.EMPTY, Chat.EMPTY,
                SpacePage.EMPTY, is EventPage.EMPTY, Hashtab.EMPTY -> Unit
            }
        }
    }
}
