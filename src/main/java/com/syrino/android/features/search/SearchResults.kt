/*
 * Holds one shared list of search results for the current term, space, filter tags and sort,
 * filled a page at a time through NetworkPresenter.search. fetchNext sends the current page and
 * settings. handleSearchFetched appends the answer, moves to the next page and stops paging after
 * an empty page. The term, space and tag setter and the sort setter empty the list, bump
 * generation and call notifyChange so observers reload. Answers to requests sent before such a
 * change are dropped.
 */
package com.syrino.android.features.search

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.constants.SearchAndDiscoverySupportedTypes
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.features.search.constants.SearchSortOrderType
import com.syrino.android.features.search.constants.SearchSortType
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler
import androidx.databinding.BaseObservable
import timber.log.Timber

/**
 * Process-wide, forward-only search results. Changing the term, space, filter tags or sort throws
 * away the loaded pages.
 */
object SearchResults : BaseObservable(),
    LegacyIndexablePageableModel<SearchResultData>
{
    /**
     * Page numbers are one-based, and every reset returns to this page.
     */
    private const val FIRST_PAGE = 1

    private val searchResults = mutableListOf<SearchResultData>()
    private var nextPage : Int = FIRST_PAGE
    private var searchTerm : String = ""
    /**
     * Read once, when the object is first accessed.
     */
    private var spaceId: Long = Network.current().id
    private var filterTagIds = longArrayOf()
    /**
     * clear() does not touch the sort, so it survives term, space and tag changes.
     */
    private var searchSortType = SearchFragmentModel.SearchSort(SearchSortType.RELEVANCE, SearchSortOrderType.DESCENDING)

    private var hasMore : Boolean = true
    // Counts the clears (a new term, space, filter tags or sort), so an answer to a fetch made before one is dropped.
    private var generation = 0

    override val hasNext : Boolean
        get() = hasMore

    override val hasPrevious: Boolean = false

    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

    override val count: Int get() = searchResults.size

    /**
     * The page advances even when the answer is empty. For example, page 3 returning no items
     * leaves nextPage at 4, hasMore false and reports 0 to onSuccess.
     */
    fun handleSearchFetched(onSuccess: MNConsumer<Int>, searchResultData: ListData<SearchResultData>)
    {
        Timber.d("Fetched ${searchResultData.items.size} Search Results...")
        nextPage++

        hasMore = searchResultData.items.isNotEmpty()
        searchResults.addAll(searchResultData.items)
        MNCallback.safeInvoke(onSuccess, searchResultData.items.size)
    }

    fun handleSearchError(onError: MNConsumer<CommandError>, error: CommandError)
    {
        Timber.e("Could not perform search fetch: ${error.message}")
        nextPage = FIRST_PAGE
        MNCallback.safeInvoke(onError, error)
    }

    @JvmStatic
    fun setSearchTermAndSpaceId(term: String, id: Long, tagIds: LongArray = longArrayOf())
    {
        // Changing any value clears everything and sets the new term, space and filter tags. clear()
        // also blanks the term, so it must run before the assignments.
        if (term != searchTerm || id != spaceId || !tagIds.contentEquals(filterTagIds))
        {
            clear()
            searchTerm = term
            spaceId = id
            filterTagIds = tagIds
            notifyChange()
        }
    }

    override fun clear()
    {
        Timber.d("Resetting search result list...")
        nextPage = FIRST_PAGE
        searchTerm = ""
        hasMore = true
        searchResults.clear()
        // Bumping generation makes fetchNext drop any answer to a request sent before this call.
        generation++
    }

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        // Once an empty page has arrived, no request is sent; reporting 0 still completes the
        // caller's load.
        if( !hasNext )
        {
            Timber.d("Search results list is fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke( onSuccess, 0 )
            return
        }

        Timber.d("Fetching Page $nextPage of search results...")
        // Captured now and compared when the answer arrives.
        val fetchGeneration = generation
        // A stale answer is neither stored nor counted, and both a stale success and a stale error
        // are reported to onSuccess as 0 items.
        NetworkPresenter.search(
            handler = handler,
            spaceId = spaceId,
            page = nextPage,
            perPage = AppConfig.searchPageSize,
            term = searchTerm,
            filterTagIds = filterTagIds,
            filterTypes = arrayListOf(
                SearchAndDiscoverySupportedTypes.MEMBERS.value,
                SearchAndDiscoverySupportedTypes.POSTS.value,
                SearchAndDiscoverySupportedTypes.EVENTS.value,
                SearchAndDiscoverySupportedTypes.SEGMENTS.value,
                SearchAndDiscoverySupportedTypes.COMMENTS.value,
                SearchAndDiscoverySupportedTypes.COURSEWORK.value,
                SearchAndDiscoverySupportedTypes.FLEX_SPACES.value,
                SearchAndDiscoverySupportedTypes.BADGES.value
            ),
            searchSortType = searchSortType.sortType,
            searchSortOrderType = searchSortType.sortOrderType,
            includeIntroductions = true,
            onSuccess = MNConsumer { if (fetchGeneration == generation) handleSearchFetched( onSuccess, it ) else MNCallback.safeInvoke( onSuccess, 0 ) },
            onError = MNConsumer { if (fetchGeneration == generation) handleSearchError( onError, it ) else MNCallback.safeInvoke( onSuccess, 0 ) }
        )
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.e("Not Supported: Fetch Previous Invoked")
        // Callers always receive a badApplicationState error.
        MNCallback.safeInvoke( onError, CommandError.badApplicationState() )
    }


    /**
     * A live iterator over the backing list, so remove() through it deletes results.
     */
    override fun iterator(): MutableIterator<SearchResultData> = searchResults.iterator()


    fun setSortType(type: SearchFragmentModel.SearchSort)
    {
        // Uses SearchSort equality, so setting an equal sort changes nothing and sends no
        // notification.
        if ( type == searchSortType ) return

        searchSortType = type
        // The same reset as clear(), except that the search term is kept.
        nextPage = FIRST_PAGE
        hasMore = true
        searchResults.clear()
        generation++
        notifyChange()
    }


    /**
     * An index outside 0 until count throws, as List.get does.
     */
    override fun getItem(index: Int): SearchResultData { return searchResults[index] }


    /**
     * Returns the first equal item's index, or -1 if there is none.
     */
    override fun getItemPosition(item: SearchResultData): Int = searchResults.indexOf(item)
}
