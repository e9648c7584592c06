/*
 * Holds the settings and callbacks of a list component. These cover the adapter, layout manager,
 * item decoration, swipe-to-refresh, scroll lock, floating badge, empty state, fading edges and
 * height. The adapter, item decorator and empty-state component each carry a dirty flag that their
 * setter raises. Whoever applies them lowers the flag with the matching mark...Clean method.
 * One-shot commands go out through markPropertyChanged with the names in the companion object. The
 * signal... methods pass view events on to the listeners stored here.
 */
package com.syrino.android.ui.components.recycler

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.component.HeightAdjustableModel
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.dimensions.MNDimen
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.StickyToastView
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import android.view.View

class RecyclerModel: BaseComponentModel<RecyclerModel>(),
    HeightAdjustableModel
{
    //region Listeners
    private var refreshListener: MNConsumer<in RecyclerModel>? = null
    private var scrollListener: MNTriConsumer<in RecyclerModel, in Int, in Int>? = null
    private var scrollFromTopListener: MNBiConsumer<RecyclerModel, Int>? = null
    // The generated setter is renamed so it does not clash on the JVM with the explicit
    // setOnStartScroll below; onStopScroll does the same.
    @set:JvmName("assignOnStartScroll")
    var onStartScroll: MNConsumer<Int>? = null
    @set:JvmName("assignOnStopScroll")
    var onStopScroll: MNAction? = null
    fun setOnStartScroll(listener: MNConsumer<Int>?) {
        onStartScroll = listener
    }
    fun setOnStopScroll(listener: MNAction?) {
        onStopScroll = listener
    }

    fun setOnRefreshListener(listener: MNConsumer<in RecyclerModel>?) {
        refreshListener = listener
    }

    /** The same listener as a property. */
    var onRefreshListener: MNConsumer<in RecyclerModel>?
        get() = refreshListener
        // Renamed for the same clash, with setOnRefreshListener above.
        @JvmName("assignOnRefreshListener") set(value) { refreshListener = value }

    /** Stops the pull-to-refresh spinner of the component that shows this model. */
    fun endRefreshing() = markPropertyChanged(PROPERTY_END_REFRESHING)

    fun setOnScrollListener(listener: MNTriConsumer<in RecyclerModel, in Int, in Int>) {
        scrollListener = listener
    }

    fun setOnScrollFromTopListener(listener: MNBiConsumer<RecyclerModel, Int>?) {
        scrollFromTopListener = listener
    }
    //endregion

    //region Setters/Getters
    //region Adapter
    var adapterDirty: Boolean = false
        // Only the adapter setter raises this flag, and only markAdapterClean lowers it.
        private set
    @set:JvmName("assignAdapter")
    var adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>? = null
        set(value) {
            // Raised on every assignment, even of the same adapter or null, so the adapter is
            // applied again.
            adapterDirty = true
            field = value
        }
    // Both component adapters answer from their source, and any other adapter from itemCount. A
    // null adapter gives false, so a list with no adapter does not count as empty.
    fun isAdapterEmpty(): Boolean =
        when (val a = adapter) {
            is LegacyComponentAdapter<*> -> a.isSourceEmpty
            is ComponentAdapter<*> -> a.isSourceEmpty
            else -> a != null && a.itemCount == 0
        }
    fun setAdapter(adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>?) {
        this.adapter = adapter
    }
    // Like the other notify methods, this does nothing while no adapter is set.
    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }
    fun notifyItemChanged(index: Int) {
        adapter?.notifyItemChanged(index)
    }
    fun notifyItemRangeInserted(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeInserted(positionStart, itemCount)
    }
    fun notifyItemRangeRemoved(positionStart: Int, itemCount: Int) {
        adapter?.notifyItemRangeRemoved(positionStart, itemCount)
    }
    //endregion

    //region Recycler Properties
    @set:JvmName("assignLayoutManager")
    var layoutManager: RecyclerView.LayoutManager? = null
    // Goes through the property, so the dirty flag is raised.
    fun setItemDecorator(itemDecorator: RecyclerView.ItemDecoration?) {
        this.itemDecorator = itemDecorator
    }
    fun setLayoutManager(layoutManager: RecyclerView.LayoutManager?) {
        this.layoutManager = layoutManager
    }
    var itemDecoratorDirty: Boolean = false
        private set
    @set:JvmName("assignItemDecorator")
    var itemDecorator: RecyclerView.ItemDecoration? = null
        set(value) {
            itemDecoratorDirty = true
            field = value
        }
    // Defaults to true. The swipeToRefreshEnabled property and setSwipeToRefreshEnabled write this
    // same flag.
    @set:JvmName("assignSwipeToRefreshEnabled")
    var isSwipeToRefreshEnabled: Boolean = true
    /** The same flag under the name most callers use. */
    var swipeToRefreshEnabled: Boolean
        get() = isSwipeToRefreshEnabled
        @JvmName("assignSwipeToRefresh") set(value) {
            isSwipeToRefreshEnabled = value
        }
    fun setSwipeToRefreshEnabled(enabled: Boolean) {
        isSwipeToRefreshEnabled = enabled
    }
    // Always reports false; it reads no state.
    val isRefreshing: Boolean
        get() = false
    @set:JvmName("assignEnableNestedScrolling")
    var enableNestedScrolling: Boolean = false
    fun setEnableNestedScrolling(enabled: Boolean) {
        enableNestedScrolling = enabled
    }

    /** While true the list keeps the touch to itself, so a parent list does not scroll vertically. */
    var isOnlyHorizontalScroll: Boolean = false
        private set
    // The change is also announced through markPropertyChanged, so a view already showing this
    // model can pick up the new lock.
    fun setOnlyHorizontalScroll() {
        isOnlyHorizontalScroll = true
        markPropertyChanged(PROPERTY_SCROLL_LOCK)
    }
    fun setAllScrollsEnabled() {
        isOnlyHorizontalScroll = false
        markPropertyChanged(PROPERTY_SCROLL_LOCK)
    }
    var backgroundResourceId: Int? = null
    //endregion

    //region Floating Badge Properties
    var shouldShowFloatingBadge: Boolean = false
    // The getter is renamed so it does not clash with the explicit getFloatingBadgeText below; the
    // other badge getters do the same.
    @get:JvmName("readFloatingBadgeText")
    var floatingBadgeText: MNString = MNString.EMPTY
    @get:JvmName("readFloatingBadgeIconRes")
    var floatingBadgeIconRes: Int? = null
        set(value) {
            field = value
            // The icon and the spinner exclude each other. A non-null icon turns the spinner off,
            // and turning the spinner on clears the icon. The nested setter then gets false or
            // null and stops, so the two never loop.
            if (value != null) showFloatingBadgeSpinner = false
        }
    @get:JvmName("readShowFloatingBadgeSpinner")
    var showFloatingBadgeSpinner = false
        set(value) {
            field = value
            if (value) floatingBadgeIconRes = null
        }
    var floatingBadgeClickHandler: MNAction? = null
    // The default is chosen by ifDarkLight once, when the model is built.
    @get:JvmName("readFloatingBadgeStyle")
    var floatingBadgeStyle: StickyToastView.Style =
        ifDarkLight(StickyToastView.Style.DARK, StickyToastView.Style.DEFAULT_INVERTED)
    /** In dp, between the floating badge and the bottom of the list. */
    var floatingBadgeBottomMargin: Int = 16
    fun getFloatingBadgeText(): MNString = floatingBadgeText
    fun getFloatingBadgeIconRes(): Int? = floatingBadgeIconRes
    fun getShowFloatingBadgeSpinner(): Boolean = showFloatingBadgeSpinner
    fun getFloatingBadgeStyle(): StickyToastView.Style = floatingBadgeStyle
    fun signalOnFloatingBadgeClick() {
        floatingBadgeClickHandler?.run()
    }
    //endregion

    //region Empty State Properties
    var automaticEmptyStateToggle = true
    // 0 = top, 1 = center, 2 = bottom of the parent
    var emptyStateAlignment = 1
    var isEmptyStateScrollable = false
    /** Assigning it replaces the empty-state component as [setEmptyStateText] does. */
    var emptyStateText: MNString = MNString.EMPTY
        // The text is kept and the empty-state component is rebuilt, which raises emptyStateDirty.
        // Calling setEmptyStateText directly rebuilds the component but leaves this property
        // unchanged.
        @JvmName("assignEmptyStateText") set(value) { field = value; setEmptyStateText(value) }
    // Starts true, so the default component is applied the first time.
    var emptyStateDirty = true
    @set:JvmName("assignEmptyStateComponent")
    var emptyStateComponent: BaseComponent<*, *> = ContainerComponent(ContainerModel())
        set(value) {
            emptyStateDirty = true
            field = value
        }
    //endregion

    //region Scroll from Top properties
    var topScrollTriggerLimit: Int = 0
    var topScrollTriggerAsPercent = true
    //endregion

    //region OverScroll & FadingEdge Properties
    var overScrollMode = View.OVER_SCROLL_ALWAYS
    var fadingEdgeStyle = 0
    // A dimension resource id, not a pixel value.
    var fadingEdgeLength = R.dimen.pixel_0dp
    var isBottomEdgeEnabled = true
    var isLeftEdgeEnabled = true
    var isRightEdgeEnabled = true
    var isTopEdgeEnabled = true
    //endregion

    override var height: MNDimen = MNDimen.WRAP_CONTENT
    override var minimumHeight: MNDimen = MNDimen.ZERO

    // Returns the model for chaining, as setMinimumHeight does.
    fun setHeight(height: MNDimen): RecyclerModel = apply { this.height = height }

    fun setMinimumHeight(minimumHeight: MNDimen): RecyclerModel = apply { this.minimumHeight = minimumHeight }

    fun setMatchParentHeight() {
        height = MNDimen.MATCH_PARENT
    }

    //endregion

    //region Inner Methods
    //region Empty State
    fun setEmptyStateText(emptyStateText: MNString) {
        // Each call builds a new container, which replaces any custom component set before.
        emptyStateComponent = ContainerComponent(
                ContainerModel().apply {
                    setBackgroundColor(ifDarkLight(MNColor.grey_2, MNColor.semantic_placeholder))
                    setCornerRadius(R.dimen.pixel_8dp)
                })
            .apply {
                setStyle(ContainerComponent.Style.CUSTOM)
                setAsFullWidth()
                withMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_16dp, R.dimen.pixel_46dp, R.dimen.pixel_46dp)
                addChild(TextComponent(TextModel()
                        .setText(emptyStateText)
                        .setStyle(TextStyle.TEXT_STYLE_3_WHITE_REGULAR))
                    .setHorizontalAlignment(HorizontalAlignmentStyle.CENTER)
                    .withMarginsRes(R.dimen.pixel_32dp, R.dimen.pixel_32dp, R.dimen.pixel_24dp, R.dimen.pixel_24dp)
                )
            }
    }

    fun setEmptyStateComponent(component: BaseComponent<*, *>) {
        emptyStateComponent = component
    }

    fun setEmptyStateText(@StringRes stringResId: Int) = apply { setEmptyStateText(MNString.fromStringRes(stringResId)) }

    fun alignEmptyStateComponentToParentBottom() {
        emptyStateAlignment = 2
    }

    fun alignEmptyStateComponentToParentCenter() {
        emptyStateAlignment = 1
    }

    fun alignEmptyStateComponentToParentTop() {
        emptyStateAlignment = 0
    }
    //endregion

    /** Clears the adapter's source and loads it again from its first page. */
    fun reload() {
        // Only the two component adapter types reload. Their empty callbacks drop completion and
        // errors, and any other adapter is left untouched.
        when (val a = adapter) {
            is ComponentAdapter<*> -> a.forceRefresh(MNAction { }, MNConsumer { })
            is LegacyComponentAdapter<*> -> a.forceRefresh(MNAction { }, MNConsumer { })
        }
    }

    fun hideKeyboard() = AppUtil.hideKeyboard()

    /**
     * Empties the list: its items, the adapter's header too when asked, and the empty-state
     * component back to the plain default when asked.
     */
    fun clear(shouldClearHeader: Boolean = false, clearEmptyComponent: Boolean = false) {
        (adapter as? LegacyComponentAdapter<*>)?.clear(shouldClearHeader)
        // Puts back the same plain container the property starts with, which raises
        // emptyStateDirty.
        if (clearEmptyComponent) emptyStateComponent = ContainerComponent(ContainerModel())
    }

    /** Loads the next page into the list. */
    fun loadAdditional() {
        (adapter as? LegacyComponentAdapter<*>)?.loadNext()
    }

    /** Shows the empty state whatever the adapter holds, until the adapter's data changes again. */
    fun showEmptyState() = markPropertyChanged(PROPERTY_SHOW_EMPTY_STATE)
    //endregion

    //region Signals
    fun signalOnRefresh() {
        refreshListener?.accept(this@RecyclerModel)
    }

    fun signalOnScroll(dx: Int, dy: Int) {
        scrollListener?.accept(this@RecyclerModel, dx, dy)
    }

    fun signalOnScrollFromTop(scrollOffset: Int) {
        // Only when a limit is set. In percent mode the offset is scaled by integer division: with
        // a limit of 200, an offset of 50 gives 25 and 250 gives 125, which is not capped at 100.
        if (topScrollTriggerLimit > 0) {
            scrollFromTopListener?.accept(
                this@RecyclerModel,
                if (topScrollTriggerAsPercent) ((scrollOffset * 100) / topScrollTriggerLimit)
                else scrollOffset
            )
        }
    }
    //endregion

    //region Dirty Checks
    fun markAdapterClean() {
        // Lowered once the current adapter has been applied, so it is not applied again until a
        // new assignment.
        adapterDirty = false
    }

    fun markEmptyStateClean() {
        emptyStateDirty = false
    }

    fun markItemDecoratorClean() {
        itemDecoratorDirty = false
    }
    //endregion
    //endregion

    companion object {
        /**
         * Property names passed to markPropertyChanged for one-shot commands.
         */
        const val PROPERTY_END_REFRESHING = "endRefreshing"
        const val PROPERTY_SCROLL_LOCK = "scrollLock"
        const val PROPERTY_SHOW_EMPTY_STATE = "showEmptyState"
    }
}
