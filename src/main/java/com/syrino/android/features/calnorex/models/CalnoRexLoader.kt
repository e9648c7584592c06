/*
 * Keeps a forward-only, page-by-page list of generated segments in memory and exposes it by count,
 * index and iteration. fetchNext requests the page in currentPage through NetworkPresenter,
 * appends what arrives, advances the page and reports how many items came back. An empty page
 * turns hasNext off, so later calls report 0 without making a request. clear resets the list, the
 * page and the flag together, so the next fetchNext starts again at page 1. fetchPrevious always
 * reports an error, and the companion's onPageFetched applies the same page bookkeeping to a
 * loader from outside.
 */
package com.syrino.android.features.calnorex.models

import com.syrino.android.data.models.Person
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.GeneratedSegmentData
import timber.log.Timber

class CalnoRexLoader : IndexablePageableModel<GeneratedSegmentData>
{
    /**
     * Backing store for count, getItem, getItemPosition and the iterator; it grows only in
     * fetchNext and onPageFetched and is emptied only in clear.
     */
    private val segmentsList: MutableList<GeneratedSegmentData> = mutableListOf()
    /**
     * 1-based number of the next page to request; after two successful fetches it is 3.
     */
    private var currentPage = 1

    override val loadStrategy : InfiniteLoadStrategy
        get() = InfiniteLoadStrategy.FORWARD

    override val hasNext : Boolean
        get() = _hasNext

    /**
     * Paging only goes forward, so there is never a previous page.
     */
    override val hasPrevious : Boolean
        get() = false

    /**
     * Starts true so the first fetchNext always makes a request; it becomes false once a page
     * comes back empty.
     */
    private var _hasNext = true

    override fun clear()
    {
        segmentsList.clear()
        // Resetting the page with the list matters: clearing only the list would leave the next
        // fetch starting past page 1 and skipping earlier pages.
        currentPage = 1
        _hasNext = true
    }

    override suspend fun fetchNext(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        // Once an empty page has been seen, success is reported with 0 new items rather than an
        // error, so callers can stop paging normally.
        if (!hasNext)
        {
            Timber.d("All Segmentation Date have been loaded. Nothing more to paginate...")
            onSuccess.accept(0)
            return
        }

        NetworkPresenter.getGeneratedSegments(
            FragmentNavigator.subscriptionHandler,
            currentPage,
            20,
            1,
            25,
            MNConsumer<ListData<GeneratedSegmentData>> {
                // An empty page means there is nothing more to load
                _hasNext = it.items.isNotEmpty()
                // Items are appended rather than replacing the list, so indexes of earlier items
                // stay valid.
                segmentsList.addAll(it.items)

                // The page advances only on success; after an error currentPage is unchanged, so a
                // retry asks for the same page.
                currentPage++

                onSuccess.accept(it.items.size)
            },
            MNConsumer<CommandError> {
                // The error passes straight through, leaving the list, page and hasNext untouched.
                onError.accept(it)
            }
        )
    }

    override suspend fun fetchPrevious(
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    )
    {
        Timber.e("Not Supported: Fetch Previous Invoked")
        // This fails instead of reporting 0 items, so backward paging can't look like an empty
        // result.
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    companion object
    {
        /**
         * A fetched page, as fetchNext takes it in: the loader keeps its segments and moves to the
         * next page, and [onPage] gets the page's people.
         */
        @JvmStatic
        fun onPageFetched(loader: CalnoRexLoader, onPage: MNConsumer<List<Person>>, data: ListData<*>)
        {
            // hasNext is judged on all of the page's items before any filtering. For example, a
            // page of 3 Person entries and no segments keeps hasNext true, adds nothing to the
            // list and still moves to the next page.
            loader._hasNext = data.items.isNotEmpty()
            loader.segmentsList.addAll(data.items.filterIsInstance<GeneratedSegmentData>())
            loader.currentPage++
            onPage.accept(data.items.filterIsInstance<Person>())
        }
    }

    override val count: Int
        get() = segmentsList.size

    /**
     * hasNext rereads the list size on each call, so items appended while iterating are also
     * visited.
     */
    override fun iterator(): Iterator<GeneratedSegmentData> = object : Iterator<GeneratedSegmentData>
    {
        var index = 0

        override fun hasNext(): Boolean
        {
            return index < segmentsList.size
        }

        override fun next(): GeneratedSegmentData
        {
            return segmentsList[index++]
        }
    }

    override fun getItem(index: Int): GeneratedSegmentData
    {
        // index must be in 0 until count.
        return segmentsList[index]
    }

    override fun getItemPosition(item: GeneratedSegmentData): Int
    {
        // The lookup uses equals and returns the first match, or -1 when the item is absent.
        return segmentsList.indexOf(item)
    }
}
