/*
 * Deprecated base for a paged list: a RecyclerComponent is backed by a lazily built
 * GenericListAdapter, and subclasses supply the item component, the data binding and a paged
 * fetch. Pull-to-refresh and refreshList reset pagination, clear the items and fetch a first page,
 * while the adapter's infinite loading asks hasMore and loadMore for later pages. Both paths share
 * loadingInProgress, so only one fetch runs at a time.
 */
package com.syrino.android.ui.fragments.tabs

import android.content.Intent
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.adapters.GenericListAdapter
import com.syrino.android.ui.adapters.InfiniteLoadingProvider
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.decorations.SpaceDecoration
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

@Deprecated("There are various reasons why this experience was deprecated, ranging " +
	"from design language not being consistent across platforms to ramming in a button in place of the tabs " +
	"while maintaing the naming of tabsand functionality of a page viewer.  In general we are moving away from multiple " +
	"states held in individual fragments to be swapped between and instead are aiming toward a more consistent unified filtering paradigm" +
	"of mutable state in a single fragment controlled by filters and sorting methods")
abstract class LegacyBaseTabbedChildListFragment<T> : FullComponentFragment(), InfiniteLoadingProvider<Any?>, GenericListAdapter.AdapterHandler<T>, DisableSpaceContext
{
	// Set before each fetch and cleared in both its success and error callbacks; refreshList and
	// hasMore read it so that a second fetch is not started meanwhile.
	internal var loadingInProgress = false
	internal val recyclerComponent = RecyclerComponent(RecyclerModel())
	// Lazy because the adapter takes this fragment as both its loading provider and its item
	// handler.
	private val adapterLazy = lazy { GenericListAdapter(this, this) }

	private val emptyMessage = ""
	private val emptyContainer = ContainerComponent.create()
	private val itemSpacingRes = R.dimen.pixel_1dp

	abstract fun resetPagination()
	abstract fun canFetchMore(): Boolean
	abstract fun needsRefresh(): Boolean
	abstract fun createListItem(): BaseComponent<*, *>
	abstract fun populateListItem(component: BaseComponent<*, *>, data: T)
	abstract fun fetch(onSuccess: MNConsumer<List<T>>, onError: MNConsumer<CommandError>)

	open fun getEmptyText(): String = emptyMessage
	open fun getEmptyContainer(): ContainerComponent = emptyContainer
	open fun getItemSpacingRes(): Int = itemSpacingRes

	fun getAdapter(): GenericListAdapter = adapterLazy.value
	fun notifyItemChanged(item: T) = getAdapter().run { notifyItemChanged(getItemPosition(item)) }
	fun getBodyItemsCount() = getAdapter().bodyItemCount
	fun getItemsCount() = getAdapter().itemCount
	// Returns null while the refresh indicator is on, which refreshList keeps on from clearing the
	// items until its fetch answers, and also when the list is empty.
	fun getFirstItem(): T? = if (!recyclerComponent.isRecyclerRefreshing && getAdapter().items.isNotEmpty()) getAdapter().items.first() as T else null
	fun getLastItem(): T? = if (!recyclerComponent.isRecyclerRefreshing && getAdapter().items.isNotEmpty()) getAdapter().items.last() as T else null
	fun removeItem(item: T) {
		getAdapter().run {
			// The position is read before removal, because once removed the item can no longer be
			// located.
			val position = getItemPosition(item)
			items.remove(item)
			notifyItemRemoved(position)
		}
	}
	fun notifyItemChanged(predicate: (T) -> Boolean) {
		getAdapter().run {
			items.forEachIndexed { i, t ->
				if (predicate(t as T)) {
					notifyItemChanged(i)
					// Only the first matching item is notified; this return leaves the whole
					// method.
					return
				}
			}
		}
	}

	override fun canScrollDown(): Boolean = recyclerComponent.recycler.canScrollVertically(1)
	override fun canScrollUp(): Boolean = recyclerComponent.recycler.canScrollVertically(-1)
	override fun getStatusBarColor(): MNColor = MNColor.EMPTY

	override fun onRender() {}

	@CallSuper
	override fun onUpdateFragmentView(intent: Intent) {
		super.onUpdateFragmentView(intent)

		getAdapter().notifyDataSetChanged()
	}

	override fun onCreateComponent(): BaseComponent<*, *> = createListItem()

	override fun onPopulateComponent(component: BaseComponent<*, *>, data: T) = populateListItem(component, data)

	override fun onSetupComponents() {
		recyclerComponent.model.apply {
			adapter = getAdapter()
			layoutManager = LinearLayoutManager(context)
			itemDecorator = SpaceDecoration(getItemSpacingRes(), true)
			setMatchParentHeight()
			// A non-empty empty-state text takes precedence; otherwise the container from
			// getEmptyContainer is shown.
			if (getEmptyText().isNotEmpty()) {
				setEmptyStateText(MNString.fromString(getEmptyText()))
			} else {
				emptyStateComponent = getEmptyContainer()
			}
			enableNestedScrolling = true
			// A pull gesture forces a refresh even when needsRefresh is false.
			setOnRefreshListener { refreshList(true) }
		}

		addBodyComponent(recyclerComponent)
	}

	// InfiniteLoadingProvider/RecyclerView handlers
	override fun getViewHolder(): RecyclerView.ViewHolder = LoadingViewHolder(recyclerComponent.rootView.context)

	// False while any fetch runs, so infinite loading waits for the current page before asking for
	// the next.
	override fun hasMore(): Boolean = canFetchMore() && !loadingInProgress

	@Suppress("UNCHECKED_CAST")
	override fun loadMore(onSuccess: MNConsumer<Any?>, onFailure: MNConsumer<CommandError>) {
		// The flag is set first so hasMore turns false at once; both callbacks clear it before
		// forwarding the result or the error.
		loadingInProgress = true
		fetch(
			{ result ->
				loadingInProgress = false
				(onSuccess as MNConsumer<Any?>).accept(result)
			},
			{ error ->
				loadingInProgress = false
				(onFailure as MNConsumer<Any?>).accept(error)
			}
		)
	}

	// Appends a page to the current items; refreshList clears them first, so after a refresh this
	// page is the whole list.
	open fun onLoadSuccess(result: List<T>) {
		getAdapter().run {
			items.addAll(result)
			notifyDataSetChanged()
		}
	}

	override fun onLoadFailed(failure: CommandError) {
		DialogUtil.showError(failure)
	}

	@JvmOverloads
	fun refreshList(force: Boolean = false) {
		// Read as (no refresh needed and not forced) or loading, so a fetch already running stops
		// even a forced refresh; the indicator is then switched off.
		if (!needsRefresh() && !force || loadingInProgress) {
			recyclerComponent.toggleRecyclerRefreshing(false)
			return
		}

		recyclerComponent.toggleRecyclerRefreshing(true)
		// Pagination is reset and items cleared before fetching, so the first page replaces the
		// list instead of being appended to old rows.
		resetPagination()
		getAdapter().run {
			items.clear()
			notifyDataSetChanged()
		}
		loadingInProgress = true
		fetch(
			{ result ->
				loadingInProgress = false
				recyclerComponent.toggleRecyclerRefreshing(false)
				onLoadSuccess(result)
			},
			{ error ->
				loadingInProgress = false
				recyclerComponent.toggleRecyclerRefreshing(false)
				onLoadFailed(error)
			}
		)
	}

	// For callback simplicity
	override fun onLoadSuccess(result: Any?) = onLoadSuccess(result as List<T>)
	// Only logs a warning; nothing is shown.
	override fun show() = Timber.w("Attempted to show child fragment outside of list container UI!")
}
