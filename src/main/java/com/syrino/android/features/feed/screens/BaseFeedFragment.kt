/*
 * Abstract base for feed screens: it builds a feed instance from the subclass's query, places it
 * in a feed composite added to the body, and acts as that composite's host for title, scrolling,
 * styling and fragment results. Setup runs through onSetupComponents, which parses arguments,
 * builds the feed, then sets up and refreshes the title; feedModel and feedQuery exist only after
 * that. Feed events reach the fetch and dynamic add/remove hooks through listeners registered on
 * the feed instance. Result handlers are kept in a map keyed by request id and each is used once.
 */
package com.syrino.android.features.feed.screens

import android.content.Intent
import androidx.annotation.CallSuper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.chat.fragments.FeedScrollListener
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import timber.log.Timber
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
abstract class BaseFeedFragment : FullComponentFragment(), FeedScreenHost
{
    //region Feed Components & Models
    val titleComponent = TitleComponent(TitleModel())

    // Body component that renders the feed; its model is filled in onSetupFeedComponent, and every
    // scroll query below is answered by it.
    val feedComponent = FeedComposite(FeedModel())

    // Set in onSetupFeedComponent; reading feedModel or feedQuery earlier throws
    // UninitializedPropertyAccessException, which is why isFeedModelInitialized exists.
    lateinit var feedModel: FeedInstance
    lateinit var feedQuery: FeedQuery

    //endregion

    //region Lifecycle

    @CallSuper
    override fun onSetupComponents()
    {
        // Arguments are parsed first so overrides of the later steps, including onCreateFeedQuery,
        // can use them; the feed is built before the title so feedModel is already set when title
        // setup runs.
        onParseArguments()
        onSetupFeedComponent()
        onSetupTitleComponent()
        onRefreshTitleComponent()
    }

    override fun onUpdateFragmentView(intent: Intent)
    {
        super.onUpdateFragmentView(intent)
        // Only the cards currently on screen are redrawn, after the base update has run.
        feedComponent.rerenderVisibleCards()
    }

    override fun onPause()
    {
        super.onPause()
        MBApplication.getMainActivity().removeDrawerEventListener(drawerEventListener)
    }

    override fun onStop()
    {
        // The feed is told it stopped before the base onStop runs.
        feedComponent.notifyFeedStopped()
        super.onStop()
    }

    //endregion

    //region Initialization Methods

    open fun onParseArguments()
    {

    }

    @CallSuper
    open fun onSetupFeedComponent()
    {
        // The query stored on the returned instance is kept, which need not be the object
        // onCreateFeedQuery just returned when an existing instance is handed back.
        val feed = Feed.getOrCreateFeedInstance(onCreateFeedQuery())
        feedQuery = feed.query

        feed.setOnAfterFetchListener(FeedActionListener(this, 1))
        feed.setOnAfterDynamicAddListener(FeedItemChangeListener(this, 0))
        feed.setOnAfterDynamicRemoveListener(FeedItemChangeListener(this, 1))
        feedModel = feed

        // Inside apply, feedModel names the model's own property, so the fragment's value needs
        // the qualified this@BaseFeedFragment.
        feedComponent.model.apply {
            feedHost = this@BaseFeedFragment
            this.feedModel = this@BaseFeedFragment.feedModel

            emptyStateComponent = onCreateEmptyFeedComponent()
            emptyStateAlignment = getEmptySpaceAlignment()

            onHardRefreshListener = FeedActionListener(this@BaseFeedFragment, 2)
            onScrollListener = FeedScrollListener(this@BaseFeedFragment, 2)
        }

        addBodyComponent(feedComponent)
    }

    @CallSuper
    open fun onSetupTitleComponent()
    {
        // Subclasses that opt out get no title attached, and onRefreshTitleComponent then also
        // skips marking it dirty.
        if (!shouldHaveTitleComponent()) return

        titleComponent.apply {
            model.configureFor(this@BaseFeedFragment)
            attachToFragment(this@BaseFeedFragment)
        }
    }

    //endregion

    //region Overrides

    // Title

    override val hostTitle: TitleModel get() { return titleComponent.model }

    /**
     * Determine if the subclass should set up a title component for display.  Default is yes.
     */
    open fun shouldHaveTitleComponent() : Boolean = true

    override fun refreshHostTitle()
    {
        onRefreshTitleComponent()
    }

    /**
     * Hook to refresh the title component only if one should be visible
     */
    open fun onRefreshTitleComponent()
    {
        if (shouldHaveTitleComponent()) titleComponent.model.markDirty()
    }

    // Refresh

    @CallSuper
    open fun onRegisterRefreshTask(executor: ParallelExecutor)
    {
        // Adds one task to the shared executor, with a FeedActionListener on this fragment as the
        // work it runs; overrides must call super to keep it.
        executor.addTask(ParallelExecutor.ParallelTask(
            "Refresh Branding",
            true,
            FeedActionListener(this, 0)))
    }

    /**
     * Hard refresh callback method.
     */
    @CallSuper
    open fun onRefreshComplete()
    {
        // The title is refreshed first; then the current network's online live spaces and talriNor
        // progress are fetched, with this fragment passed as the handler.
        refreshHostTitle()
        Network.current().onlineLiveSpaces.fetch(this)
        Network.current().talriNor.fetchProgress(this)
    }

    override fun refreshBranding(onComplete: MNAction)
    {
        // With no branding to load, the default completes at once, so anything waiting on
        // onComplete continues immediately.
        onComplete.run()
    }

    // Fragment Result Handling

    private val hostFragmentResultHandlers = mutableMapOf<String, MNBiConsumer<String, Serializable>>()

    override fun registerHostFragmentResultHandler(
        requestId: String,
        callback: MNBiConsumer<String, Serializable>)
    {
        Timber.d("Registering Request Callback Handler: $requestId")
        hostFragmentResultHandlers[requestId] = callback
    }

    override fun onFragmentResult(requestId: String, result: Serializable?)
    {
        // Unknown request ids are ignored. A known handler receives the id and the possibly null
        // result and is then removed, so each registration fires at most once; registering the
        // same id again replaces the earlier handler.
        if (!hostFragmentResultHandlers.containsKey(requestId)) return

        Timber.d("Forwarding Request Result [$requestId] to Registered Handler")
        hostFragmentResultHandlers[requestId]?.accept(requestId, result)
        hostFragmentResultHandlers.remove(requestId)
    }

    // Styling

    override fun setHostBackgroundColor(color: Int)
    {
        setBackgroundColor(color)
    }

    override fun setHostBackgroundImage(url: String)
    {
        // Only a warning is logged; no image is applied.
        Timber.w("Unsupported operation: Invoked setHostBackgroundImage for ${this::class.java}")
    }

    // Scrolling

    override fun canBodyScroll(): Boolean = false
    // Direction 1 asks whether the feed can scroll further down and -1 whether it can scroll up;
    // the fragment body itself never scrolls, since canBodyScroll returns false.
    override fun canScrollDown(): Boolean = feedComponent.canScrollVertically(1)
    override fun canScrollUp(): Boolean = feedComponent.canScrollVertically(-1)

    open fun onCreateEmptyFeedComponent() : BaseComponent<*,*>
    {
        // The default empty state is an empty container; override this to show content when the
        // feed has no items.
        return ContainerComponent(ContainerModel())
    }

    // Scroll Intercept

    override fun toggleHostScrollIntercept(enable: Boolean) {
        feedComponent.toggleScrollIntercept(enable)
    }

    // Feed Query

    abstract fun onCreateFeedQuery(): FeedQuery

    // Feed Layout Listener

    open fun onAfterFetch(firstPage: Boolean, count: Int) {}
    open fun onAfterDynamicAdd() {}
    open fun onAfterDynamicRemove() {}

    //endregion

    //region Helper Methods

    val isFeedModelInitialized: Boolean get() { return this::feedModel.isInitialized }
    open fun getEmptySpaceAlignment(): Int { return 1 }

    //endregion

    //region Listeners

    private val drawerEventListener: MainActivity.DrawerEventListener =
        object : MainActivity.DrawerEventListener {
            override fun onDrawerOpened() {}
            override fun onDrawerClosed() {
                shouldHaveTitleComponent()
            }
        }

    //endregion
}
