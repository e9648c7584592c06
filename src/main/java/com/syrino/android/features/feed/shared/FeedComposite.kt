package com.syrino.android.features.feed.shared

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.deeplink.callbacks.ActionDispatcher
import app.dispatch4.CaseDispatchConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.DynamicIndexablePageableModel
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import feed2.FeedRefreshAction
import feed2.FloatingBadgeHider
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A feed of cards in a recycler: each kind of card has its binder, the host's header and footer
 * frame the cards, a pull refreshes the feed and a floating badge tells of new activity.
 */
class FeedComposite(model: FeedModel) : BaseCompositeComponent<FeedComposite, FeedModel>(model),
    DynamicIndexablePageableModel.ChangeListener<FeedCard> {
    val recyclerComponent = RecyclerComponent(RecyclerModel())
    lateinit var componentAdapter: ComponentAdapter<FeedCard>

    /** The recycler that hosts the cards. */
    val host: RecyclerComponent get() = recyclerComponent

    val isRefreshing: Boolean get() = recyclerComponent.model.isRefreshing

    private var floatingBadgeHider: Job? = null

    override fun onSetupComponents() {
        val feedHost = model.feedHost
        componentAdapter = ComponentAdapter.create(lifecycleScope, model.feedModel, viewContext).apply {
            header = model.feedHeader
            footer = model.feedFooter
            // The specific binders come first; the catch-all takes whatever none of them binds.
            registerComponentBinder(EventCardBinder(feedHost))
            registerComponentBinder(ArticleCardBinder(feedHost))
            registerComponentBinder(QuickPostCardBinder(feedHost))
            registerComponentBinder(PollMultipleChoiceCardBinder(feedHost))
            registerComponentBinder(PollPercentageCardBinder(feedHost))
            registerComponentBinder(PollHotColdCardBinder(feedHost))
            registerComponentBinder(AdvertisementPromptBinder(feedHost))
            registerComponentBinder(DiscoveryPromptBinder(feedHost))
            registerComponentBinder(PelnoRelPromptBinder(feedHost))
            registerComponentBinder(ZenmeBexSetBinder(feedHost))
            registerComponentBinder(SpaceMemberCardBinder(feedHost))
            registerComponentBinder(NonSpaceMemberCardBinder(feedHost))
            registerComponentBinder(CatchAllFeedBinder())
        }

        recyclerComponent.model.apply {
            adapter = componentAdapter
            layoutManager = LinearLayoutManager(viewContext)
            emptyStateComponent = this@FeedComposite.model.emptyStateComponent
            emptyStateAlignment = this@FeedComposite.model.emptyStateAlignment
            val onRefresh = CaseDispatchConsumer(recyclerComponent, this@FeedComposite, 27)
            setOnRefreshListener(MNConsumer { onRefresh.accept(it) })
            val scrollFromTop = ActionDispatcher(this@FeedComposite, 15)
            setOnScrollFromTopListener(MNBiConsumer { recycler, offset -> scrollFromTop.accept(recycler, offset) })
            this@FeedComposite.model.onScrollListener?.let { setOnScrollListener(it) }
        }
        addComponent(recyclerComponent)
        // The feed's own changes (a new sort, a card added, changed or removed) reach the recycler
        model.feedModel.attachDynamicChangeListener(this)
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}

    /** Pulls the feed again from its first page, showing the refresh spinner meanwhile. */
    fun refresh() {
        recyclerComponent.toggleRecyclerRefreshing(true)
        val onFetchFail = app.dispatch6.CallbackDispatcher(this, 13)
        componentAdapter.forceRefresh(FeedRefreshAction(this, 0), MNConsumer { onFetchFail.accept(it) })
    }

    fun scrollToTop(smooth: Boolean = false) {
        if (smooth) recyclerComponent.recycler.smoothScrollToPosition(0) else recyclerComponent.scrollToTop()
    }

    fun canScrollVertically(direction: Int): Boolean =
        isLayoutInitialized && recyclerComponent.recycler.canScrollVertically(direction)

    fun toggleScrollIntercept(enable: Boolean) = recyclerComponent.toggleTouchIntercept(enable)

    /** Binds the cards on screen again, e.g. after the fragment's view was updated. */
    fun rerenderVisibleCards() {
        if (::componentAdapter.isInitialized) componentAdapter.notifyDataSetChanged()
    }

    /** Shows the model's current empty state (and its alignment) when the feed has no cards. */
    fun refreshEmptyState() {
        recyclerComponent.model.apply {
            emptyStateComponent = this@FeedComposite.model.emptyStateComponent
            emptyStateAlignment = this@FeedComposite.model.emptyStateAlignment
            emptyStateDirty = true
            markDirty()
        }
    }

    /** The feed's screen stopped: a pending badge hide is dropped along with the badge. */
    fun notifyFeedStopped() {
        floatingBadgeHider?.let { hideFloatingBadge() }
        floatingBadgeHider = null
    }

    fun showLoadingLatestBadge() = showFloatingBadge(MNString.fromStringRes(R.string.loading), null, true, null)

    fun showNewActivityBadge(onClick: MNAction) =
        showFloatingBadge(MNString.fromStringRes(R.string.new_activity), R.drawable.arrow_boxed_up_24, false, onClick)

    /** Shows "All caught up" for three seconds. */
    fun showAllCaughtUpBadge() {
        showFloatingBadge(MNString.fromStringRes(R.string.all_caught_up), null, false, null)
        floatingBadgeHider = lifecycleScope.launch { FloatingBadgeHider(this@FeedComposite)() }
    }

    fun hideFloatingBadge() {
        floatingBadgeHider?.cancel()
        floatingBadgeHider = null
        recyclerComponent.model.apply {
            shouldShowFloatingBadge = false
            floatingBadgeClickHandler = null
            markDirty()
        }
    }

    private fun showFloatingBadge(text: MNString, iconRes: Int?, spinner: Boolean, onClick: MNAction?) {
        floatingBadgeHider?.cancel()
        floatingBadgeHider = null
        recyclerComponent.model.apply {
            shouldShowFloatingBadge = true
            floatingBadgeText = text
            floatingBadgeIconRes = iconRes
            showFloatingBadgeSpinner = spinner
            floatingBadgeClickHandler = onClick
            markDirty()
        }
    }

    /** The feed's query changed (e.g. its sort): it is pulled again from its first page. */
    override fun onCollectionStale() = refresh()

    override fun onItemAdded(item: FeedCard, position: Int) = componentAdapter.notifyItemInserted(componentAdapter.getAdapterIndex(position))

    override fun onItemChanged(item: FeedCard, position: Int) = onItemRefresh(position)

    override fun onItemRemoved(item: FeedCard, position: Int) = componentAdapter.notifyItemRemoved(componentAdapter.getAdapterIndex(position))

    override fun onItemRefresh(position: Int) = componentAdapter.notifyItemChanged(componentAdapter.getAdapterIndex(position))
}
