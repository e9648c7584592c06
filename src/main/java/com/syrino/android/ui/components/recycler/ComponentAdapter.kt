/*
 * Drives a RecyclerView from a pageable source. The list has at most one leading non-data row
 * (first-page loader, backward loader or header), then the source's items, then at most one
 * trailing row (forward loader or footer). Each item's view type is the index of the first
 * registered ComponentBinder that accepts it, while special rows use the negative ViewTypes codes.
 * Binding a loader row launches the matching page loader on the supplied scope, so loading follows
 * scrolling. All position arithmetic goes through hasFirstNonDataItem, which shifts data indices
 * by one.
 */
package com.syrino.android.ui.components.recycler

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.observable.ObservableCallback
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.views.SpinnerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

class ComponentAdapter<T>(
    private val scope: CoroutineScope,
    source: IndexablePageableModel<T>,
    internal val spinner: RecyclerView.ViewHolder
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ObservableCallback {

    /**
     * Special row codes are negative so they can never clash with binder indices, which start at
     * zero and serve as the view types of data rows.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewTypes {
        companion object {
            const val INVALID = -999
            const val HEADER = -10
            const val LOADER_FIRST_PAGE = -21
            const val LOADER_BACKWARD = -20
            const val LOADER_FORWARD = -30
            const val FOOTER = -40
        }
    }

    enum class PaginationDirection {
        BACKWARDS,
        FORWARD,
    }

    /**
     * Swapped by updateSource; every count, index and row decision reads this live, so a swap
     * changes the layout on the next notify.
     */
    internal var source: IndexablePageableModel<T> = source

    var postFetchSuccessHandler: MNResponder<Boolean, PaginationResult>? = null

    var postFetchErrorHandler: MNConsumer<CommandError>? = null

    private var injectedLayoutParams: ViewGroup.LayoutParams? = null

    val canPaginateBackward: Boolean
        get() {
            val loadStrategy = source.loadStrategy
            return loadStrategy.isEqualAny(InfiniteLoadStrategy.BACKWARD, InfiniteLoadStrategy.BOTH)
        }

    val canPaginateForward: Boolean
        get() {
            val loadStrategy = source.loadStrategy
            return loadStrategy.isEqualAny(InfiniteLoadStrategy.FORWARD, InfiniteLoadStrategy.BOTH)
        }

    val dataItemCount: Int
        get() = source.count

    /**
     * Readable anywhere but set only within the module, and all three are reset together by
     * clearLoadingFlags.
     */
    var isForceRefreshing = false
        internal set
    var isFetchingPrevious = false
        internal set
    var isFetchingNext = false
        internal set

    val componentBinders = ComponentBinderGroup<T>()

    var header = ContainerComponent(ContainerModel())
    val firstPageLoader = ContainerComponent(ContainerModel())
    var footer = ContainerComponent(ContainerModel())

    val isSourceEmpty: Boolean
        get() = source.isSourceEmpty

    /**
     * Adapter position of the last item: with a leading row and 3 items it is 3, without one it is
     * 2, and it is -1 for an empty source.
     */
    val lastDataItemIndex: Int
        get() {
            return when {
                source.count == 0 -> -1
                hasFirstNonDataItem -> source.count
                else -> source.count - 1
            }
        }

    val firstDataItemIndex: Int
        get() {
            return when {
                source.count == 0 -> -1
                hasFirstNonDataItem -> 1
                else -> 0
            }
        }

    /**
     * The loader row appears only when the source is empty, still has a page in some direction,
     * and the first-page loader has children; a source with neither next nor previous never shows
     * it.
     */
    private val isShowingFirstPageLoader: Boolean
        get() {
            return when {
                !source.hasNext && !source.hasPrevious -> false
                source.count == 0 && firstPageLoader.hasChildren() -> true
                else -> false
            }
        }

    val hasHeader: Boolean
        get() = header.hasChildren()

    val hasFooter: Boolean
        get() = footer.hasChildren()

    /**
     * Any of these takes position 0; getItemViewType tests them in a different order, but either
     * way only one row is added.
     */
    val hasFirstNonDataItem: Boolean
        get() {
            return when {
                hasHeader -> true
                canPaginateBackward && source.hasPrevious -> true
                isShowingFirstPageLoader -> true
                else -> false
            }
        }

    /**
     * While the first-page loader shows, no trailing row is counted, so an empty source yields a
     * single-row list.
     */
    val hasLastNonDataItem: Boolean
        get() {
            return when {
                isShowingFirstPageLoader -> false
                hasFooter -> true
                canPaginateForward -> source.hasNext
                else -> false
            }
        }

    fun clearComponentBinders() {
        Timber.d("Unregistering ${componentBinders.count} Component Binders...")
        componentBinders.clear()
    }

    /**
     * Position 0 is tried against the leading rows first, and anything up to lastDataItemIndex
     * maps to a binder index. Past the data, a forward loader wins over the footer; the last
     * branch runs only for positions past the data with no trailing row.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 && isShowingFirstPageLoader -> ViewTypes.LOADER_FIRST_PAGE
            position == 0 && canPaginateBackward && source.hasPrevious -> ViewTypes.LOADER_BACKWARD
            position == 0 && hasHeader -> ViewTypes.HEADER
            position <= lastDataItemIndex -> {
                val index = componentBinders.findBinderIndex(source.getItem(getDataIndex(position)))
                if (index > ComponentBinderGroup.NOT_FOUND) index else ViewTypes.INVALID
            }
            canPaginateForward && source.hasNext -> ViewTypes.LOADER_FORWARD
            hasFooter -> ViewTypes.FOOTER
            else -> {
                val index = componentBinders.findBinderIndex(source.getItem(getDataIndex(position)))
                if (index > ComponentBinderGroup.NOT_FOUND) index else ViewTypes.INVALID
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewTypes.HEADER -> {
                header.createView(parent.inflater, parent)
                header.wrapInVH()
            }

            // Created without a parent and detached from any earlier parent, since the same
            // component is reused for each new holder.
            ViewTypes.LOADER_FIRST_PAGE -> {
                ComponentViewHolder(firstPageLoader.apply {
                    createView(parent.inflater)
                    (rootView.parent as? ViewGroup)?.removeView(rootView)
                })
            }

            // The shared spinner holder serves either direction; when it is already attached,
            // the other loader row gets its own spinner holder.
            ViewTypes.LOADER_BACKWARD, ViewTypes.LOADER_FORWARD -> {
                if (spinner.itemView.parent == null) spinner else LoadingViewHolder(parent.context).apply {
                    setSpinnerColor(SpinnerView.Color.DARK)
                    setSpinnerSize(32)

                    // The fallback copies the shared holder's layout params so both loader rows
                    // are sized alike.
                    this@ComponentAdapter.spinner.itemView.layoutParams?.let {
                        itemView.layoutParams = ViewGroup.LayoutParams(it)
                    }
                }
            }
            ViewTypes.FOOTER -> {
                footer.createView(parent.inflater, parent)
                footer.wrapInVH()
            }

            ViewTypes.INVALID -> {
                UnimplementedComponent(UnimplementedModel()).apply {
                    createView(parent.inflater, parent)
                }.wrapInVH()
            }

            else -> {
                // Here viewType is a binder index, so that binder creates the component that the
                // later bind will populate.
                componentBinders.get(viewType).createComponent().apply {
                    createView(parent.inflater, parent)
                }.wrapInVH()
            }
        }
    }

    /**
     * Dispatches on getItemViewType for the current state, so the casts below assume that state
     * still matches the one used when the holder was created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val viewType = getItemViewType(position)) {
            ViewTypes.HEADER -> {
                ((holder as ComponentViewHolder<*>).component as ContainerComponent).also {
                    it.renderAndPopulate()

                    // Injected params override the container's own layout params on every bind.
                    injectedLayoutParams?.let { layoutParams ->
                        it.rootView.layoutParams = layoutParams
                    }
                }
            }

            ViewTypes.FOOTER -> {
                ((holder as ComponentViewHolder<*>).component as ContainerComponent).also {
                    it.renderAndPopulate()

                    injectedLayoutParams?.let { layoutParams ->
                        it.rootView.layoutParams = layoutParams
                    }
                }
            }

            ViewTypes.LOADER_FIRST_PAGE -> {
                (holder as? ComponentViewHolder<*>)?.component?.renderAndPopulate()

                // Each bind of a loader row launches a new loader coroutine, and binding happens
                // as the row comes into view.
                scope.launch {
                    PaginationLoader(this@ComponentAdapter).run()
                }
            }

            ViewTypes.LOADER_BACKWARD -> {
                scope.launch {
                    PreviousPageLoader(this@ComponentAdapter).run()
                }
            }

            ViewTypes.LOADER_FORWARD -> {
                scope.launch {
                    NextPageLoader(this@ComponentAdapter).run()
                }
            }

            // Rows with no matching binder show a non-dismissible notice instead of failing.
            ViewTypes.INVALID -> {
                ((holder as ComponentViewHolder<*>).component as UnimplementedComponent).apply {
                    with(model as UnimplementedModel) {
                        message = MNString.fromString("No Binder Found!")
                        allowDismiss = false
                        onDismissClicked = MNAction {
                            this@ComponentAdapter.notifyItemRemoved(holder.adapterPosition)
                        }
                    }
                }.renderAndPopulate()
            }

            else -> {
                val component = (holder as ComponentViewHolder<*>).component
                // The same data index that chose the binder in getItemViewType selects the item to
                // populate.
                componentBinders.get(viewType).populateComponent(
                    component,
                    source.getItem(getDataIndex(position))
                )
                component.renderAndPopulate()
            }
        }
    }

    /**
     * Example: a header, 3 items and a pending next page give 3 + 1 + 1 = 5.
     */
    override fun getItemCount(): Int {
        var count = dataItemCount

        when {
            hasFirstNonDataItem -> count++
        }

        when {
            hasLastNonDataItem -> count++
        }

        return count
    }

    /**
     * Any observed property change redraws the whole list.
     */
    override fun onPropertyChanged(sender: Observable, propertyId: Int) {
        notifyDataSetChanged()
    }

    fun getDebugStringForIndex(index: Int): String = componentBinders.getDebugStringForData(source.getItem(
        getDataIndex(index)
    ))

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> create(scope: CoroutineScope, source: IndexablePageableModel<T>, context: Context, layoutParams: ViewGroup.LayoutParams? = null): ComponentAdapter<T> {
            val spinnerHolder = LoadingViewHolder(context).apply {
                setSpinnerColor(SpinnerView.Color.DARK)
                setSpinnerSize(32)

                layoutParams?.let {
                    itemView.layoutParams = it
                }
            }

            return create(scope, source, spinnerHolder)
        }

        @JvmStatic
        fun <T> create(scope: CoroutineScope, source: IndexablePageableModel<T>, spinnerView: RecyclerView.ViewHolder): ComponentAdapter<T> {
            return ComponentAdapter<T>(scope, source, spinnerView)
        }
    }

    /**
     * With a header and 3 items, positions 1..3 qualify; for an empty source both bounds are -1,
     * and the count check keeps position -1 from matching.
     */
    fun isDataItem(position: Int) = dataItemCount > 0 && position in firstDataItemIndex..lastDataItemIndex

    fun getAdapterIndex(index: Int): Int {
        return if (hasFirstNonDataItem) index + 1 else index
    }

    /**
     * Inverse of getAdapterIndex: with a leading row, position 2 gives data index 1.
     */
    fun getDataIndex(position: Int): Int {
        return if (hasFirstNonDataItem) position - 1 else position
    }

    // The success handler may consume the result; otherwise the whole list is refreshed.
    private fun notifyItemsAdded(result: PaginationResult) {
        if (postFetchSuccessHandler?.accept(result) != true) {
            notifyDataSetChanged()
        }
    }

    fun setInjectedLayoutParams(params: ViewGroup.LayoutParams?) {
        injectedLayoutParams = params
    }

    /**
     * The success handler's Boolean answer is passed through unchanged.
     */
    fun setConditionalPostFetchEventHandlers(
        successHandler: MNResponder<Boolean, PaginationResult>,
        errorHandler: MNConsumer<CommandError>
    ) {
        this.postFetchSuccessHandler = MNResponder { result ->
            successHandler.accept(result)
        }

        this.postFetchErrorHandler = errorHandler
    }

    /**
     * Adapts a plain consumer by always answering false, so the result is never claimed.
     */
    fun setPostFetchEventHandlers(successHandler: MNConsumer<PaginationResult>, errorHandler: MNConsumer<CommandError>) {
        setConditionalPostFetchEventHandlers(
            MNResponder { result ->
                successHandler.accept(result)
                false
            },
            errorHandler
        )
    }

    /**
     * Does not notify the RecyclerView, so callers must do so after swapping.
     */
    fun updateSource(source: IndexablePageableModel<T>): ComponentAdapter<T> {
        this.source = source
        return this
    }

    fun toggleFooterVisibility(visible: Boolean) {
        (footer.model as ContainerModel).toggleGone(visible.not())
    }

    fun clearLoadingFlags() {
        isForceRefreshing = false
        isFetchingPrevious = false
        isFetchingNext = false
    }

    /**
     * The binder's view type is its registration position, so order matters: the first binder
     * whose canBind accepts an item wins.
     */
    fun registerComponentBinder(binder: ComponentBinder<T>) {
        Timber.d("Registering Component Binder \"${binder}\" as Type ID ${componentBinders.count}")

        componentBinders.register(binder)
    }

    /**
     * Runs the refresh on the adapter's scope and reports through the given callbacks.
     */
    fun forceRefresh(onSuccess: MNAction, onError: MNConsumer<CommandError>) {
        scope.launch {
            ForceRefreshAction(this@ComponentAdapter, onSuccess, onError).run()
        }
    }
}
