/*
 * Shows a paged source of items in a RecyclerView, with one optional first slot (a header or a
 * backward loading spinner) and one optional last slot (a footer or a forward loading spinner)
 * around the data rows. Registered binders turn data rows into components, and a binder's index
 * serves as the row's view type; the negative constants in ViewTypes mark the non-data slots.
 * Binding a loader row is what starts the next or previous page fetch. The three fetching flags
 * keep a second fetch from starting until a callback clears them. A search filter can narrow the
 * rows to a list taken from the source, which rowCount and rowAt then read in place of the source.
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
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.extensions.inflater
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.visible
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.adapters.holders.ComponentViewHolder
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.UnimplementedModel
import com.syrino.android.ui.views.SpinnerView
import timber.log.Timber

/**
 * An adapter that uses ComponentBinders to map objects to view holders.
 * Supports header/footer and pagination. You can supply an optional spinner view as the loading spinner.
 */
@Deprecated(message = "This class is no longer in use. Please use ComponentAdapter")
class LegacyComponentAdapter<T>(
  private val subscriptionHandler: SubscriptionHandler,
  private var source: LegacyIndexablePageableModel<T>,
  private val spinnerHolder: RecyclerView.ViewHolder,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
  ObservableCallback
{
  @Retention(AnnotationRetention.SOURCE)
  annotation class ViewTypes
  {
    companion object
    {
      // Returned for a data row that no binder accepts; such a row is bound to an
      // UnimplementedComponent.
      const val INVALID = -999

      // Slot view types are negative, so they cannot equal a binder index that is zero or more.
      const val HEADER = -10
      const val FOOTER = -40
      const val LOADER_BACKWARD = -20
      const val LOADER_FORWARD = -30
    }
  }

  // Called after a loader row's fetch succeeds, with the direction that was fetched; the value it
  // returns is not read here.
  var conditionalPostFetchHandler: MNResponder<Boolean, PaginationResult>? = null
  // Gets errors from loader-row fetches and from loadNext; forceRefresh reports to its own onError
  // instead.
  var postFetchErrorHandler: MNConsumer<CommandError>? = null

  // Applied to the header and footer root views on every bind; the JVM setter is renamed so it
  // does not clash with the chainable setInjectedLayoutParams below.
  @set:JvmName("assignInjectedLayoutParams")
  var injectedLayoutParams: ViewGroup.LayoutParams? = null

  // Each flag is set before a fetch starts and cleared in both of its callbacks; while
  // forceRefreshing is true, the loader spinners are hidden and no loader fetch starts.
  var forceRefreshing = false
  var fetchingPrevious = false
  var fetchingNext = false

  val componentBinders: ComponentBinderGroup<T> = ComponentBinderGroup()

  // The rows of the search filter, or null when none is set and the source shows whole.
  private var filtered: List<T>? = null
  private var filterTerm = ""
  private var savedFilterTerm = ""

  var header = ContainerComponent(ContainerModel())
  @set:JvmName("assignFooter")
  var footer = ContainerComponent(ContainerModel())

  fun setFooter(footer: ContainerComponent): LegacyComponentAdapter<T> = apply { this.footer = footer }

  fun setInjectedLayoutParams(params: ViewGroup.LayoutParams?): LegacyComponentAdapter<T> = apply { injectedLayoutParams = params }

  val isForceRefreshing: Boolean
    get() = forceRefreshing

  val isFetchingPrevious: Boolean
    get() = fetchingPrevious

  val isFetchingNext: Boolean
    get() = fetchingNext

  val canPaginateBackward: Boolean
    get() = source.loadStrategy.isEqualAny(InfiniteLoadStrategy.BACKWARD,
                                           InfiniteLoadStrategy.BOTH)

  val canPaginateForward: Boolean
    get() = source.loadStrategy.isEqualAny(InfiniteLoadStrategy.FORWARD,
                                           InfiniteLoadStrategy.BOTH)

  // True when position 0 is not a data row, which shifts every data row down by one in
  // getDataIndex and getAdapterIndex.
  val hasFirstNonDataItem: Boolean
    get() = hasHeader || (canPaginateBackward && source.hasPrevious)

  val hasFooter: Boolean
    get() = footer.hasChildren()

  val isSourceEmpty: Boolean
    get() = source.isSourceEmpty

  val hasHeader: Boolean
    get() = header.hasChildren()

  // True when one slot follows the data rows; getItemCount counts it, but it does not move data
  // indices.
  val hasLastNonDataItem: Boolean
    get() = hasFooter || (canPaginateForward && source.hasNext)

  val dataItemCount: Int
    get() = rowCount

  // Example: with a header and 5 rows, the data sits at positions 1 through 5; with no first slot
  // it sits at 0 through 4; with no rows, both this and lastDataItemIndex are -1.
  val firstDataItemIndex: Int
    get() = when
    {
      rowCount == 0 -> -1
      hasFirstNonDataItem -> 1
      else -> 0
    }

  val lastDataItemIndex: Int
    get() = when
    {
      rowCount == 0 -> -1
      hasFirstNonDataItem -> rowCount
      else -> rowCount - 1
    }

  //region Clear/Refresh
  //===============================================================================================

  /**
   * Clears all items from the ComponentBinder map.
   */
  fun clearComponentBinders()
  {
    Timber.d("Unregistering ${componentBinders.count} Component Binders...")
    // Nothing is notified here, so rows already on screen keep their views until they are bound
    // again.
    componentBinders.clear()
  }

  fun forceRefresh(onSuccess: MNAction,
                   onError: MNConsumer<CommandError>)
  {
    // A refresh while any fetch runs is skipped but still reports success, so the caller's
    // completion code runs either way.
    if (forceRefreshing || fetchingNext || fetchingPrevious)
    {
      Timber.d("Skipped refresh because we already in the middle of a fetch." +
               "isForceRefreshing: $forceRefreshing, isFetchingNext:  $fetchingNext, isFetchingPrevious: $fetchingPrevious")
      onSuccess.run()
      return
    }

    Timber.d("Starting force refresh")
    forceRefreshing = true

    // Only a BACKWARD source refreshes by fetching the previous page; FORWARD, BOTH and any other
    // strategy fetch the next page.
    if (source.loadStrategy == InfiniteLoadStrategy.BACKWARD)
    {
      fetchingPrevious = true
      source.fetchPrevious(subscriptionHandler,
                           {
                             // Both callbacks clear all three flags, not only the one set here,
                             // before notifying.
                             clearLoadingFlags()
                             notifyDataSetChanged()
                             onSuccess.run()
                           },
                           {
                             clearLoadingFlags()
                             onError.accept(it)
                           })
    }
    else
    {
      fetchingNext = true
      source.fetchNext(subscriptionHandler,
                       {
                         clearLoadingFlags()
                         notifyDataSetChanged()
                         onSuccess.run()
                       },
                       {
                         clearLoadingFlags()
                         onError.accept(it)
                       })
    }
  }

  //endregion

  //region Data
  //===============================================================================================

  fun getDataIndex(adapterIndex: Int): Int
  {
    // Example: with a header, adapter position 3 maps to data index 2; without one it stays 3.
    return if (hasFirstNonDataItem) adapterIndex - 1 else adapterIndex
  }

  fun getAdapterIndex(dataIndex: Int): Int
  {
    return if (hasFirstNonDataItem) dataIndex + 1 else dataIndex
  }

  fun getDebugStringForIndex(index: Int): String
  {
    // The index is an adapter position, so it is mapped to a data index before the row is read.
    val data = rowAt(getDataIndex(index))

    return componentBinders.getDebugStringForData(data)
  }

  /**
   * Shows only the items whose text holds [term], ignoring case; a blank term shows them all. The
   * matching items are taken from the source now, so later changes to it show after [update].
   */
  fun filter(term: String)
  {
    filterTerm = term
    // The term is trimmed for matching, but filterTerm keeps it as given, so save stores the
    // untrimmed text.
    filtered = if (term.isBlank()) null else source.filter { it.toString().contains(term.trim(), ignoreCase = true) }
    notifyDataSetChanged()
  }

  /** Keeps the current search filter, which the next [update] applies again. */
  fun save()
  {
    savedFilterTerm = filterTerm
  }

  /** Rebuilds the rows from the source, narrowed by the search filter last saved. */
  fun update() = filter(savedFilterTerm)

  // Used everywhere in place of source.count, so every index calculation follows the filter when
  // one is set.
  private val rowCount: Int
    get() = filtered?.size ?: source.count

  private fun rowAt(index: Int): T
  {
    val rows = filtered

    return if (rows != null) rows[index] else source.getItem(index)
  }

  //endregion

  //region RecyclerView
  //===============================================================================================

  override fun getItemCount(): Int
  {
    var count = rowCount

    // Example: 5 rows with a header and a forward page remaining give 7 items: the header, five
    // rows and the forward loader.
    if (hasFirstNonDataItem) count++
    if (hasLastNonDataItem) count++

    return count
  }

  override fun getItemViewType(position: Int): Int
  {
    // Handle non-data items first.
    if (position == 0 && canPaginateBackward && source.hasPrevious)
    {
      return ViewTypes.LOADER_BACKWARD
    }
    else if (position == 0 && hasHeader)
    {
      return ViewTypes.HEADER
    }
    else if (position > lastDataItemIndex)
    {
      if (canPaginateForward && source.hasNext)
      {
        return ViewTypes.LOADER_FORWARD
      }
      if (hasFooter)
      {
        return ViewTypes.FOOTER
      }
    }

    // Find a binder capable of creating a view for the data item.
    val data = rowAt(getDataIndex(position))
    val binderId = componentBinders.findBinderIndex(data)

    // A binder index above NOT_FOUND is used directly as the view type; onCreateViewHolder and
    // onBindViewHolder look the binder up again by that number.
    return if(binderId > ComponentBinderGroup.NOT_FOUND) binderId else ViewTypes.INVALID
  }

  override fun onBindViewHolder(vh: RecyclerView.ViewHolder,
                                position: Int)
  {
    val dataIndex = getDataIndex(position)

    when (getItemViewType(position))
    {
      ViewTypes.LOADER_FORWARD ->
      {
        // The spinner is hidden during a force refresh, and binding this row while no fetch runs
        // is what requests the next page.
        vh.itemView.visible(!forceRefreshing)
        if (!fetchingNext && !forceRefreshing)
        {
          fetchingNext = true
          source.fetchNext(subscriptionHandler,
                           {
                             fetchingNext = false
                             conditionalPostFetchHandler?.accept(PaginationResult(false, ComponentAdapter.PaginationDirection.FORWARD, it))
                             // Notifying after the handler lets getItemCount see the new rows and
                             // whether a loader row is still needed.
                             notifyDataSetChanged()
                           },
                           {
                             fetchingNext = false
                             postFetchErrorHandler?.accept(it)
                           })
        }
      }
      ViewTypes.LOADER_BACKWARD ->
      {
        // Same as the forward loader, but with fetchPrevious and the BACKWARDS direction.
        vh.itemView.visible(!forceRefreshing)
        if (!fetchingPrevious && !forceRefreshing)
        {
          fetchingPrevious = true
          source.fetchPrevious(subscriptionHandler,
                               {
                                 fetchingPrevious = false
                                 conditionalPostFetchHandler?.accept(PaginationResult(false, ComponentAdapter.PaginationDirection.BACKWARDS, it))
                                 notifyDataSetChanged()
                               },
                               {
                                 fetchingPrevious = false
                                 postFetchErrorHandler?.accept(it)
                               })
        }
      }
      ViewTypes.HEADER ->
      {
        val component = (vh as ComponentViewHolder<*>).component as ContainerComponent

        component.renderAndPopulate()

        injectedLayoutParams?.let { component.rootView.layoutParams = it }
      }
      ViewTypes.FOOTER ->
      {
        val component = (vh as ComponentViewHolder<*>).component as ContainerComponent

        component.renderAndPopulate()

        injectedLayoutParams?.let { component.rootView.layoutParams = it }
      }
      ViewTypes.INVALID ->
      {
        val unimplementedComponent = ((vh as ComponentViewHolder<*>).component as UnimplementedComponent)

        with (unimplementedComponent.model as UnimplementedModel)
        {
          // Dismissing is turned off, and the dismiss action would only rebind this same position.
          message = MNString.fromString("No Binder Found!")
          allowDismiss = false
          onDismissClicked = MNAction {
            this@LegacyComponentAdapter.notifyItemChanged(vh.adapterPosition)
          }
        }

        unimplementedComponent.renderAndPopulate()
      }
      else ->
      {
        val item = rowAt(dataIndex)
        // The view type is computed again to find the binder that accepted this row.
        val binder = componentBinders.get(getItemViewType(position))

        (vh as ComponentViewHolder<*>).component.also {

          binder.populateComponent(it, item)
          it.renderAndPopulate()
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup,
                                  viewType: Int): RecyclerView.ViewHolder
  {
    val vh: RecyclerView.ViewHolder

    when (viewType)
    {
      ViewTypes.HEADER ->
      {
        val addView = header

        addView.createView(parent.inflater, parent)
        vh = addView.wrapInVH()
      }
      ViewTypes.FOOTER ->
      {
        val addView = footer

        addView.createView(parent.inflater, parent)
        vh = addView.wrapInVH()
      }
      ViewTypes.LOADER_BACKWARD, ViewTypes.LOADER_FORWARD ->
      {
        // Both loader types share the one spinner holder; when it is already attached, the other
        // loader row gets its own spinner holder.
        vh = if (spinnerHolder.itemView.parent == null) spinnerHolder else LoadingViewHolder(parent.context).apply {
          setSpinnerColor(SpinnerView.Color.DARK)
          setSpinnerSize(32)

          // Copies the shared holder's layout params, when they are set, so the extra spinner is
          // laid out the same way.
          spinnerHolder.itemView.layoutParams?.let { itemView.layoutParams = ViewGroup.LayoutParams(it) }
        }
      }
      ViewTypes.INVALID ->
      {
        // A new component is made for each holder; its message and dismiss handling are filled in
        // on bind.
        val unimplementedComponent = UnimplementedComponent(UnimplementedModel())

        unimplementedComponent.createView(parent.inflater,
                                          parent)
        vh = unimplementedComponent.wrapInVH()
      }
      else ->
      {
        // The view type is the binder index that findBinderIndex returned in getItemViewType.
        val binder = componentBinders.get(viewType)
        val component = binder.createComponent()

        component.createView(parent.inflater, parent)
        vh = component.wrapInVH()
      }
    }

    return vh
  }

  //endregion

  //region ObservableCallback
  //===============================================================================================

  override fun onPropertyChanged(sender: Observable,
                                 propertyId: Int)
  {
    // Any property change redraws the whole list, but the filtered list is not rebuilt, so new
    // source rows appear only after filter or update.
    notifyDataSetChanged()
  }

  //endregion

  //region Registering
  //===============================================================================================

  /**
   * Registers a ComponentBinder with the adapter.
   */
  fun registerComponentBinder(binder: ComponentBinder<T>)
  {
    // The logged id is the number of binders before this one is registered.
    val typeId = componentBinders.count

    Timber.d("Registering Component Binder \"${binder}\" as Type ID $typeId")

    componentBinders.register(binder)
  }

  //endregion

  //region Callbacks
  //===============================================================================================

  fun setConditionalPostFetchEventHandlers(successHandler: MNResponder<Boolean, PaginationResult>,
                                           errorHandler: MNConsumer<CommandError>)
  {
    conditionalPostFetchHandler = successHandler
    postFetchErrorHandler = errorHandler
  }

  fun setPostFetchEventHandlers(successHandler: MNConsumer<PaginationResult>,
                                errorHandler: MNConsumer<CommandError>)
  {
    // Wraps the plain consumer in a responder that always answers true.
    setConditionalPostFetchEventHandlers(
      {
        successHandler.accept(it)
        true
      },
      errorHandler)
  }

  //endregion

  fun toggleFooterVisibility(show: Boolean)
  {
    (footer.model as ContainerModel).toggleGone(!show)
  }

  /**
   * Empties the source and the search filter's rows, and the header too when asked. The list shows
   * nothing more until the next fetch; a fetch still running is forgotten.
   */
  fun clear(clearHeader: Boolean)
  {
    source.clear()
    // filterTerm and savedFilterTerm are kept, so a later update narrows the refilled source with
    // the saved term again.
    filtered = null
    if (clearHeader) header.clearChildren()
    clearLoadingFlags()
    notifyDataSetChanged()
  }

  /** Fetches the next page of the source, unless a fetch is already running. */
  fun loadNext()
  {
    // Unlike the loader rows, success here calls no post-fetch handler; only errors reach
    // postFetchErrorHandler.
    if (fetchingNext || forceRefreshing) return
    fetchingNext = true
    source.fetchNext(subscriptionHandler,
                     {
                       fetchingNext = false
                       notifyDataSetChanged()
                     },
                     {
                       fetchingNext = false
                       postFetchErrorHandler?.accept(it)
                     })
  }

  // Called by both forceRefresh callbacks and by clear.
  fun clearLoadingFlags()
  {
    forceRefreshing = false
    fetchingPrevious = false
    fetchingNext = false
  }

  fun updateSource(source: LegacyIndexablePageableModel<T>): LegacyComponentAdapter<T>
  {
    // Nothing is notified and the filtered list is not rebuilt, so the list keeps its old rows and
    // counts until filter, update or a notify call runs.
    this.source = source

    return this
  }

  companion object
  {
    // Builds the default spinner holder; the context defaults to the subscription handler's view
    // context, and JvmOverloads gives Java callers the shorter forms.
    @JvmStatic
    @JvmOverloads
    fun <T> create(subHandler: SubscriptionHandler,
                   source: LegacyIndexablePageableModel<T>,
                   context: Context = subHandler.viewContext,
                   injectedLayoutParams: ViewGroup.LayoutParams? = null): LegacyComponentAdapter<T>
    {
      val spinner = LoadingViewHolder(context).apply {

        setSpinnerColor(SpinnerView.Color.DARK)
        setSpinnerSize(32)

        // When given, these params are set only on the spinner holder, not on the adapter's
        // injectedLayoutParams field.
        injectedLayoutParams?.let {
          this.itemView.layoutParams = it
        }
      }

      return create(subHandler, source, spinner)
    }

    @JvmStatic
    fun <T> create(subHandler: SubscriptionHandler,
                   source: LegacyIndexablePageableModel<T>,
                   spinnerView: RecyclerView.ViewHolder): LegacyComponentAdapter<T>
    {
      return LegacyComponentAdapter(subHandler, source, spinnerView)
    }
  }
}
