/*
 * Shows the feed for the whole current network. The primary context is always Network.current(),
 * and the query covers that network with no secondary space. onRefreshTitleComponent builds the
 * title bar with the drawer, filter, invite and go-live items, and refreshTertiaryRightItem can
 * also be called alone to update just the go-live item. On resume, the fragment records itself as
 * the sticky navigation destination and sets up the floating action button. After its view is
 * created, it listens on the event bus and scrolls to the top when a navigation success names this
 * feed's host context. Each refresh also runs an app-level refresh in parallel with the base
 * refresh tasks.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.managers.App
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.SingleInstanceNavigation
import com.syrino.android.app.navigation.data.StickyNavigationDestination
import com.syrino.android.app.utils.FirebaseUtils
import com.syrino.android.contexts.MainActivity
import com.syrino.android.contexts.collectOnLifecycle
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.features.bottomtabs.api.FeedNavigation
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SpaceFeedQuery
import com.syrino.android.features.globalcreation.GlobalCreationManager
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.features.feed.constants.FeedContext

@SingleInstanceNavigation
@FeedNavigation
@ShowDrawerButton
class GlobalFeedFragment : BaseSpaceFeedFragment() {

    override val hostContext: Int
        get() = FeedContext.GLOBAL

    override fun getPrimarySpaceContext(): OwnableSpace = Network.current()

    override fun getStatusBarColor(): MNColor = ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder)

    fun isRefreshing(): Boolean {
        return feedComponent.isRefreshing
    }

    fun isScrolledToTop(): Boolean {
        // canScrollVertically(-1) asks whether the list can scroll up. False means the list is
        // already at the top.
        return !feedComponent.canScrollVertically(-1)
    }

    /**
     * Shows the go-live icon only when the current user may go live on the current network, and
     * removes it otherwise. It then marks the title model dirty, because this method can also be
     * called outside a full title refresh.
     */
    fun refreshTertiaryRightItem() {
        val model = titleComponent.model
        if (Network.current().canCurrentUserGoLive) {
            model.setTertiaryRightIcon(R.drawable.go_live_24, MNDebouncer().debouncedConsumer(GoLiveClickListener()))
        } else {
            model.removeTertiaryRightItem()
        }

        model.markDirty()
    }

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> {
        val component = TextComponent.create(R.string.no_posts_yet, TextStyle.TEXT_STYLE_3_GREY_7_MEDIUM)
        component.setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
        return component
    }

    override fun onCreateFeedQuery(): FeedQuery {
        // The query uses only the current network, so the feed is not narrowed to any secondary
        // space.
        return SpaceFeedQuery.create(Network.current())
    }

    override fun onRefreshTitleComponent() {
        if (!shouldHaveTitleComponent()) return
        val model = titleComponent.model

        model.setColorStyle(TitleColorStyle.DEFAULT_DARK)
        // The title bar takes its theme from the current network.
        model.setThemeContext(primarySpaceContext.theme)
        // Tapping the title closes the left drawer when the host is a MainActivity; other hosts
        // ignore the tap.
        model.setTitle(Network.current().feedFeature.name.get(this)) {
            (context as? MainActivity)?.closeDrawer(false)
        }
        model.setPrimaryLeftAsDrawer()

        // Each click handler gets its own debouncer, so filter taps and invite taps are throttled
        // independently.
        val onClick = MNDebouncer().debouncedConsumer<IconGutterModel> { launchFilterEditor(Network.current()) }
        val onInviteClick = MNDebouncer().debouncedConsumer<IconGutterModel> { launchInviteWorkflow(primarySpaceContext) }

        model.setPrimaryRightIcon(R.drawable.filter_24, onClick)

        // The filter count is refreshed each time the title bar is rebuilt, right after the filter
        // icon is set.
        refreshFilterCount()

        if (primarySpaceContext.canInvite()) {
            model.setSecondaryRightIcon(R.drawable.add_user_24, onInviteClick)
        } else {
            model.removeSecondaryRightItem()
        }

        // Called last, so every title refresh also re-evaluates the go-live item and marks the
        // model dirty.
        refreshTertiaryRightItem()
    }

    override fun onRegisterRefreshTask(executor: ParallelExecutor) {
        // Adds one more task to the base refresh tasks: it reports success when App.refresh passes
        // true, and a bad-application-state error when it passes false.
        super.onRegisterRefreshTask(executor)

        executor.addTask(ParallelExecutor.ParallelTask("App Manager Refresh", true) { onSuccess, onError ->
            App.refresh(this, MNConsumer { ok -> if (ok) onSuccess.run() else onError.accept(CommandError.badApplicationState()) })
        })
    }

    override fun onResume() {
        super.onResume()

        // The "app_launch_time" monitor is stopped on every resume of this feed, not just the
        // first one.
        FirebaseUtils.stopMonitor("app_launch_time")
        // The payment coachmark is considered only after the user has accepted the privacy policy.
        if (User.current().hasAcceptedPrivacyPolicy()) {
            PaymentUtils.showPaymentCoachmarkIfNeeded()
        }
        // The drawer view model may be absent, in which case this notification is skipped.
        getNavigationDrawerViewModel()?.onGlobalFeatureResumed("feed")

        // Update sticky navigation destination to this feed
        SharedPrefUtil.putString(
            SharedPrefsConfig.getStickyNavigationDestinationKey(),
            JsonConverter.serializeStickyNavigationDestination(
                StickyNavigationDestination.createForGlobalFeature(Network.current().feedFeature)
            )
        )

        GlobalCreationManager.initializeFloatingActionButton(this, floatingActionButtonModel)
    }

    fun refreshFeed() {
        feedComponent.refresh()
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        addHeader(primarySpaceContext)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Events are collected while the lifecycle is at least CREATED. Only a
        // ModuleNavigationSuccessEvent whose hostContext equals FeedContext.GLOBAL triggers a
        // smooth scroll to the top; all other events are ignored.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) { msg ->
                when (msg) {
                    is ModuleNavigationSuccessEvent -> {
                        if (msg.hostContext == hostContext) {
                            scrollToTop(true)
                        }
                    }
                }
            }
    }

    /** Helpers  */

    fun clearQueryFilters() {
        // Does nothing unless the query is a SpaceFeedQuery with a non-null filter. It clears both
        // the filters and the custom sort but does not refresh the feed itself.
        val filter = (feedModel.query as? SpaceFeedQuery)?.filter
                     ?: return
        filter.clearFilters()
        filter.clearCustomSort()
    }

    fun scrollToTop(smooth: Boolean) {
        feedComponent.scrollToTop(smooth)
    }

    /** Companion  */

    companion object {
        /**
         * No arguments are set, because every context this fragment uses comes from
         * Network.current().
         */
        fun create(): GlobalFeedFragment {
            return GlobalFeedFragment()
        }
    }
}
