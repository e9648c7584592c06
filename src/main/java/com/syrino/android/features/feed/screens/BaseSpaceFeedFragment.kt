/*
 * Extends the feed base for space feeds by adding a header colored from the space theme with an
 * optional presence avatar bar, an end-of-feed footer, and a badge over the feed that reports new
 * activity. The badge state comes from the main space's feed feature. It is re-evaluated after a
 * first-page fetch, on resume once any page has loaded, and when the app returns from the
 * background. A long background period refreshes the whole feed, while a short one triggers a
 * new-activity check at most once per minute. Branding refresh reloads the primary space context
 * and repaints the status bar, and the title appears only when the primary context is a Network.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent
import androidx.annotation.CallSuper
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.NonOwnableSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.features.chat.fragments.AvatarBarDirtyAction
import com.syrino.android.features.chat.fragments.ComposerResultConsumer
import com.syrino.android.features.feed.query.SpaceFeedFilter
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.WebUrls
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.api.AppBackgroundingListener
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * This class handles rendering the Feed component as well as the avatar bar that
 * is presented as part of the Header Container
 */
abstract class BaseSpaceFeedFragment : BaseFeedFragment(), AppBackgroundingListener {

    companion object {
        /**
         * Minimum gap in milliseconds (60 000, one minute) between two new-activity checks in
         * onAppResumed.
         */
        private const val ACTIVITY_BAR_REFRESH_TIME = 60000
    }

    /**
     * While true, updateActivityBadge returns at once, so the loading badge shown for a running
     * check is not replaced.
     */
    internal var isCheckingNewActivity = false
    /**
     * -1 means no check has run yet, which lets the first resume check regardless of elapsed time.
     */
    private var lastActivityCheckMillis = -1L
    /**
     * Set on any fetch, first page or not; onResume skips badge updates until it is true.
     */
    private var hasFetchedFirstPage = false

    /**
     * Reused across addHeader calls; its children are cleared and its color is reset each time.
     */
    val headerComponent = ContainerComponent.create()
    val avatarBarComponent = AvatarBarComponent(AvatarBarModel())

    /**
     * Casts the primary context, so a context that is not a Space makes this throw
     * ClassCastException.
     */
    open val mainSpace: Space get() = primarySpaceContext as Space
    /**
     * Null when the space looked up by the main space id is not valid, which makes the badge
     * methods below do nothing.
     */
    val mainSpaceAsOwnableSpace: OwnableSpace?
        get() = OwnableSpace.get(mainSpace.id).takeIf { it.isValid }

    override fun getStatusBarColor(): MNColor = primarySpaceContext.theme.headerColor

    /**
     * With dataRefreshMinutes set to 5, the limit is 300 000 ms. Returning after 400 000 ms
     * refreshes the feed. Returning after 120 000 ms only checks for new activity, and only if no
     * check has run yet or the last one was more than 60 000 ms ago.
     */
    override fun onAppResumed(backgroundedDurationMillis: Long) {
        if (backgroundedDurationMillis
            > AppConfig.dataRefreshMinutes.toDuration(DurationUnit.MINUTES).inWholeMilliseconds) {
            feedComponent.refresh()
        } else {
            // Only check for new activity if it hasn't recently been checked
            val currentTime = System.currentTimeMillis()
            val timeDiff = currentTime - lastActivityCheckMillis
            if (lastActivityCheckMillis < 0 || timeDiff > ACTIVITY_BAR_REFRESH_TIME) {
                lastActivityCheckMillis = System.currentTimeMillis()
                // The flag is raised and the loading badge shown before the check starts, keeping
                // updateActivityBadge quiet until the flag is cleared.
                isCheckingNewActivity = true
                feedComponent.showLoadingLatestBadge()
                primarySpaceContext.feedFeature.checkFeedForNewActivity(ActivityBadgeCallback(this, 1), false)
            }
        }
    }

    /**
     * Works only on a valid ownable space. Inside apply, isFloatingBadgeEnabled and feedFeature
     * belong to the space. The dismissal is recorded only when the floating badge is enabled, but
     * the badge is hidden either way.
     */
    fun dismissActivityBadge() {
        mainSpaceAsOwnableSpace?.apply {
            if (isFloatingBadgeEnabled()) {
                feedFeature.trackNewActivityBadgeDismissed()
            }

            feedComponent.hideFloatingBadge()
        }
    }

    /**
     * There are three outcomes: a stale feed that is not throttled shows the new-activity badge;
     * otherwise showAllCaughtUp true shows the caught-up badge and false dismisses the badge.
     * Nothing happens during an activity check or without a valid ownable space.
     */
    fun updateActivityBadge(showAllCaughtUp : Boolean) {
        if (isCheckingNewActivity) return

        mainSpaceAsOwnableSpace?.apply {
            if (feedFeature.isSpaceFeedStale && !feedFeature.shouldNewActivityBeThrottled) {
                feedComponent.showNewActivityBadge(
                    ActivityBadgeCallback(this@BaseSpaceFeedFragment, 0)
                )
            } else {
                if (showAllCaughtUp) {
                    feedComponent.showAllCaughtUpBadge()
                } else {
                    dismissActivityBadge()
                }
            }
        }
    }

    override fun onResume()
    {
        super.onResume()
        // The badge is re-evaluated on resume only once some page has been fetched.
        if (hasFetchedFirstPage) {
            updateActivityBadge(false)
        }
    }

    override fun onSetupComponents()
    {
        // The base setup builds the feed and title first; then the footer goes into the feed
        // model, and a listener is registered for the feed update broadcast.
        super.onSetupComponents()

        addFeedEndFooter()
        addBroadcastObserver("event:data:feed_update", HeaderRenderListener(this, 1))
    }

    @CallSuper
    override fun onAfterFetch(firstPage: Boolean, count: Int) {
        hasFetchedFirstPage = true

        if (firstPage) {
            // The badge is dismissed and the displayed feed recorded only when this feed's query
            // is the main space's default feed; every first page then re-evaluates the badge
            // without the caught-up state.
            if (feedModel.isQueryDefaultSpaceFeed(mainSpace)) {
                dismissActivityBadge()
                mainSpaceAsOwnableSpace?.feedFeature?.trackDisplayedLatestFeed(feedModel)
            }

            updateActivityBadge(false)
        }
    }

    @CallSuper
    override fun onAfterDynamicAdd() {}

    @CallSuper
    override fun onAfterDynamicRemove() {}

    override fun refreshBranding(onComplete: MNAction)
    {
        // onComplete runs on success and on error, so the refresh chain always continues; the
        // status bar is repainted only on success.
        primarySpaceContext.refresh(
            handler = this,
            onSuccess = {
                paintStatusBarIfNeeded()
                onComplete.run()
            },
            onError = { onComplete.run() }
        )
    }

    //region Presence methods

    open fun shouldShowPresenceBar(): Boolean = false
    open fun showPresenceSeeMoreButton(): Boolean = true
    open fun onCreateMemberPresence(): MemberPresence {
        // The default presence source covers members of the primary space, looked up by its id.
        return MemberPresence.createForSpace(primarySpaceContext.id)
    }

    open fun onSeeMoreClicked() {
        SpaceMembersFragment.create(primarySpaceContext).show()
    }

    //endregion

    open fun launchFeedFilterEditor(spaceFeedFilter: SpaceFeedFilter) {
        FeedQueryFragment.newInstance(primarySpaceContext, null, feedModel, spaceFeedFilter).show()
    }

    /** Opens the filter and sort editor of this feed's query; feeds without a space query have none. */
    fun launchFilterEditor(space: OwnableSpace) {
        (feedModel.query as? SpaceFeedQuery)?.let { launchFeedFilterEditor(it.filter) }
    }

    /** Opens the invite screen of [space]. */
    fun launchInviteWorkflow(space: OwnableSpace) {
        WebUiNavigator.inSpace(space).invite(WebUrls.InviteTab.INVITE_TAB).show()
    }

    /**
     * Rebuilds the header from scratch. The feed header and the header container are both cleared
     * first, so repeated calls do not stack children. The container takes its background from the
     * space theme's header color. When the presence bar is enabled, a new presence source is
     * created, monitored and asked for its first page with this fragment as owner, and avatar and
     * see-more clicks are debounced. renderAndPopulate runs last, after all children are added.
     */
    fun addHeader(space: OwnableSpace, secondarySpace: NonOwnableSpace = NonOwnableSpace.EMPTY) {
        feedComponent.model.feedHeader.apply {
            clearChildren()

            headerComponent.apply {
                clearChildren()
                style = ContainerComponent.Style.BACKGROUND_COLOR
                model.setColorFromThemeHeader(space.theme)
            }
            addChild(headerComponent)

            if (shouldShowPresenceBar()) {
                avatarBarComponent.apply {
                    model.apply {
                        showSeeMore = showPresenceSeeMoreButton()
                        dataSource = onCreateMemberPresence().apply {
                            dataChangedHandler = AvatarBarDirtyAction(model, 6)::run
                            registerPresenceMonitoring()
                            fetchNext(
                                    owner = this@BaseSpaceFeedFragment,
                                    onSuccess = { ComposerResultConsumer(model, 6).accept(it) },
                                    onError = { ComposerResultConsumer(model, 7).accept(it) }
                            )
                        }
                        onAvatarClickListener = MNDebouncer().debouncedBiConsumer(AvatarClickListener)
                        onSeeMoreClickListener = MNDebouncer().debouncedConsumer { onSeeMoreClicked() }
                    }
                    withTopPaddingRes(R.dimen.pixel_15dp)
                    setOnRenderComplete(HeaderRenderListener(this@BaseSpaceFeedFragment, 0))
                }
                val baseComponent : BaseComponent<*, *> = avatarBarComponent
                addChild(baseComponent)
            }

            renderAndPopulate()
        }
    }

    /**
     * The footer is cleared first, so calling this again still leaves a single all-caught-up text
     * at the end of the feed.
     */
    fun addFeedEndFooter() {
        val footer = feedComponent.model.feedFooter
        footer.clearChildren()

        footer.addChild(TextComponent
            .create(R.string.all_caught_up, TextStyle.TEXT_STYLE_3_WHITE_ALPHA_40_MEDIUM)
            .apply { withMarginsRes(R.dimen.pixel_20dp, null, R.dimen.pixel_50dp, null) })
    }

    fun refreshFilterCount() {
        // Returns early before onSetupFeedComponent has set feedModel, because the lateinit read
        // would throw.
        if (!isFeedModelInitialized) return

        (feedModel.query as? SpaceFeedQuery)?.filter?.let { filter ->
            titleComponent.model.setRightIconIndicator("ID:Primary_Right_Action", filter.filterAndSortCount)

            // The filter and sort count is set on the right-action icon for any space query. A
            // non-default filter also marks the title dirty, 500 ms later through runWithDelay.
            if (!filter.isDefault) {
                runWithDelay({ titleComponent.model.markDirty() }, 500L)
            }
        }
    }

    override fun scrollToTop() {
        feedComponent.scrollToTop()
    }

    override fun shouldHaveTitleComponent(): Boolean {
        // A title exists only when the primary context is a Network, and this also gates title
        // refresh in the base class.
        return primarySpaceContext is Network
    }

    override fun onUpdateFragmentView(intent: Intent) {
        // The base update redraws the visible cards; then the status bar color and the filter
        // count indicator are brought up to date.
        super.onUpdateFragmentView(intent)

        paintStatusBarIfNeeded()
        refreshFilterCount()
    }
}
