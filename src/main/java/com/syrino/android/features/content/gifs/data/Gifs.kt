/*
 * Holds one process-wide, paged list of GIF results for the current search term, filled forward
 * one page at a time from the network. fetchNext sends the stored cursor, the configured page size
 * and the term to NetworkPresenter.getGifs, whose callbacks go to handleFetchSuccess or
 * handleFetchError. Success appends the items, advances the cursor and updates hasNext.
 * setSearchTerm resets all state through clear, stores the new term and then notifies observers.
 * Backward paging is not offered.
 */
package com.syrino.android.features.content.gifs.data

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

object Gifs : BaseObservable(), LegacyIndexablePageableModel<Gif>
{
    /**
     * Kept in fetch order; getItem, getItemPosition and the iterator all read this list directly.
     */
    private val gifs = mutableListOf<Gif>()

    /**
     * Cursor from the last successful page; while empty, the request asks for the first page.
     */
    private var nextPage = ""
    private var searchTerm = ""

    override var hasNext = true
        private set

    fun handleFetchError(onError: MNConsumer<CommandError>, error: CommandError)
    {
        Timber.e("Could not perform GIFs fetch: ${ error.message }")
        // A failed fetch keeps the cursor once items are loaded, so the next fetchNext retries the
        // same page instead of starting again from the first.
        if (gifs.isEmpty()) nextPage = ""
        MNCallback.safeInvoke(onError, error)
    }

    fun handleFetchSuccess(onSuccess: MNConsumer<Int>, result: TenorGifData)
    {
        Timber.d("Fetched ${ result.items.size } Gifs...")
        nextPage = result.nextPage
        // Only an empty page ends pagination, so when the last page has items one more request is
        // made, and it returns zero items.
        hasNext = result.items.isNotEmpty()
        result.items.forEach { gifs.add(Gif.create(it)) }
        MNCallback.safeInvoke(onSuccess, result.items.size)
    }

    @JvmStatic
    fun setSearchTerm(term: String)
    {
        // clear also wipes searchTerm, so the new term has to be assigned after it.
        clear()
        searchTerm = term
        notifyChange()
    }

    override fun clear()
    {
        Timber.d("Resetting Gifs List...")
        nextPage = ""
        searchTerm = ""
        hasNext = true
        gifs.clear()
    }

    override val count: Int
        get() = gifs.size

    override fun iterator() = gifs.iterator()

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        // Once the list is exhausted, the caller gets a success with zero new items rather than an
        // error.
        if (!hasNext)
        {
            Timber.d("Gifs list is fully loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }
        Timber.d("Fetching Page $nextPage of Gifs...")
        NetworkPresenter.getGifs(
            handler,
            nextPage,
            AppConfig.gifPageSize,
            searchTerm,
            MNConsumer<TenorGifData> { res -> handleFetchSuccess(onSuccess, res) },
            MNConsumer<CommandError> { err -> handleFetchError(onError, err) }
        )
    }

    /**
     * Matches the FORWARD strategy below: every backward request fails with badApplicationState.
     */
    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        Timber.e("Not Supported: Fetch Previous Invoked")
        MNCallback.safeInvoke(onError, CommandError.badApplicationState())
    }

    override val loadStrategy: InfiniteLoadStrategy
        get() = InfiniteLoadStrategy.FORWARD
    override fun getItem(index: Int) = gifs[index]
    /**
     * Gif declares no equals, so this finds an item by identity, not by its GifData.
     */
    override fun getItemPosition(item: Gif) = gifs.indexOf(item)
    override val hasPrevious: Boolean
        get() = false
}
