/*
 * Shows hashtag search results in a paginated recycler list. beginSearch stores the query and
 * clears the list. The paginated base then calls fetchMoreItems, which asks GetHashtagsUseCase for
 * the resolved space. Results pass through handleSearchResults, which drops responses for a query
 * that is no longer current. It appends the rest, passes the full item list to
 * onSearchResultHandler and records whether the query came back empty. markNoMore runs after every
 * response or failure.
 */
package com.syrino.android.features.hashtags.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.extensions.empty
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.HashtagListItemModel
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCase
import com.syrino.android.ui.adapters.PaginatedRecyclerViewAdapter
import timber.log.Timber

class HashtagAdapter(
	val getHashtagsUseCase: GetHashtagsUseCase) : PaginatedRecyclerViewAdapter<HashtagData, HashtagAdapter.ViewHolder>() {
	
	/**
	 * Each property setter gets a JVM name so it does not clash with the explicit set* function of
	 * the same signature below.
	 */
	@set:JvmName("assignOnResultSelectedHandler")
	var onResultSelectedHandler: MNConsumer<HashtagData>? = null
	@set:JvmName("assignOnSearchResultHandler")
	var onSearchResultHandler: MNConsumer<List<HashtagData>>? = null
	/**
	 * Holds the last current query that returned nothing. It is cleared once a current query
	 * returns results.
	 */
	private var emptyResultQuery: String? = null
	@set:JvmName("assignHashtagEntityType")
	var hashtagEntityType: HashtagEntityType = HashtagEntityType.NONE
	@set:JvmName("assignHashtagField")
	var hashtagField: HashtagField = HashtagField.NONE
	private var query : String = String.empty()
	private var text : String = String.empty()
	// -1 means the current network
	@set:JvmName("assignSpaceId")
	var spaceId : Long = -1L
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder 
		= ViewHolder(HashtagListItemComponent(HashtagListItemModel()).apply { createView(LayoutInflater.from(parent.context), parent) })
	
	override fun onBindPaginatedViewHolder(holder: ViewHolder, position: Int) = holder.bind(mItems[position])
	
	override fun getNumberPerPageForFetch(): Int = FETCH_SIZE
	
	override fun fetchMoreItems()
	{
		// The query is copied here so the callback checks the query this request was made for
		// against whatever query is current when it answers.
		val query = query
		val spaceId = spaceId
		// The -1 value is resolved on each fetch, so a change of current network is seen by the
		// next page request.
		val spaceIdToUse = if (spaceId == -1L) Network.current().id else spaceId

        getHashtagsUseCase(
            spaceIdToUse,
            query,
            text.trim(),
            hashtagEntityType,
            hashtagField,
            { hashtags -> handleSearchResults(query, this, hashtags) },
            { markNoMore() })
	}
	
	/**
	 * Clearing and redrawing first means rows from the previous query are not shown while the new
	 * fetch is pending.
	 */
	fun beginSearch(query: String, text : String = String.empty())
	{
		this.query = query
		this.text = text
		reset()
		notifyDataSetChanged()
	}
	
	// A query that extends one which yielded nothing will yield nothing as well
	fun predictablyEmptyResult(query: String): Boolean
	{
		// The first character is dropped before comparing. Example: with "ab" recorded, "#abc"
		// becomes "abc", which is longer and starts with "ab", so the result is true.
		val clean = query.drop(1)
		return when
		{
			// When no empty query has been recorded, nothing can be predicted.
			emptyResultQuery.isNullOrBlank() -> false
			clean.length < (emptyResultQuery?.length ?: 0) -> false
			// The exact same query is not predicted empty, so it can still be searched again.
			clean == emptyResultQuery -> false
			else -> clean.startsWith(emptyResultQuery ?: String.empty())
		}
	}
	
	fun setHashtagEntityType(type: HashtagEntityType)
	{
		hashtagEntityType = type
	}
	
	fun setHashtagField(type: HashtagField)
	{
		hashtagField = type
	}
	
	fun setOnResultSelectedHandler(handler: MNConsumer<HashtagData>)
	{
		onResultSelectedHandler = handler
	}
	
	fun setOnSearchResultHandler(handler: MNConsumer<List<HashtagData>>)
	{
		onSearchResultHandler = handler
	}
	
	fun setSpaceId(spaceId: Long)
	{
		this.spaceId = spaceId
	}
	
	inner class ViewHolder(val component: HashtagListItemComponent) : PaginatedRecyclerViewAdapter.ViewHolder(component.rootView)
	{
		/**
		 * The skeleton is shown while a row is loading, and itemViewContainer once it has content.
		 */
		override fun getLoadingView(): View = component.skeleton
		override fun getContentView(): View = component.itemViewContainer
		
		fun bind(hashtagData: HashtagData)
		{
			component.model.apply {
				hashtagText = hashtagData.text
				isHighlighted = hashtagData.isHighlighted
				isTrending = hashtagData.isTrending
				isContentSuggestion = hashtagData.isSuggested()
				markDirty()
				// The lambda reads the adapter's handler when clicked, not when bound, so a
				// handler set later still applies to rows already bound.
				onHashtagListItemClickedHandler = MNAction { onResultSelectedHandler?.accept(hashtagData) }
			}
		}
	}
	
	companion object
	{
		private const val FETCH_SIZE = 10
		
		// Takes the adapter explicitly because the companion has no adapter instance of its own.
		fun handleSearchResults(query: String, adapter: HashtagAdapter, hashtags: List<HashtagData>)
		{
			Timber.d("Search [${query}] yielded ${hashtags.size} results")
			with(adapter) {
				if (this.query == query)
				{
					onFetchSuccess(hashtags)
					onSearchResultHandler?.accept(mItems)
					// Example: "ab" with no results records "ab", and any later non-empty result
					// set clears it.
					emptyResultQuery = if (hashtags.isNotEmpty()) null else query
				}
				markNoMore()
			}
		}
	}
}
