/*
 * Pages through networks that match a search term and keeps the loaded networks in memory in
 * arrival order. fetchNext asks NetworkPresenter for the current page, twenty per page, and the
 * companion's handleLoadedNetworks appends the reply, advances the page, and ends paging on an
 * empty page. A blank term instead empties the list and stops paging. Paging runs only forward,
 * and fetchPrevious just reports zero. Because hasNext starts false, clear() must run before the
 * first fetchNext, or that call returns zero without sending a request.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.extensions.empty
import com.syrino.android.presenters.utils.SubscriptionHandler
import timber.log.Timber

class ExternalNetworksLoader : LegacyIndexablePageableModel<Network> {

    companion object {
        private const val NUM_PER_PAGE = 20

        /** Takes one loaded page of networks into [loader] and reports the page's size. */
        fun handleLoadedNetworks(loader: ExternalNetworksLoader, onSuccess: MNConsumer<in Int>, networks: ListData<*>) {
            // Advanced before the empty check, so once page 1 has returned, the next request asks
            // for page 2. A short page of fewer than 20 items does not end paging; only an empty
            // reply does.
            loader.currentPage++

            // An empty page means there is nothing left to load
            if (networks.items.isEmpty()) {
                loader.hasNext = false
            }

            loader.results.addAll(
                networks.items.map { Network.from(it as NetworkData) },
            )

            onSuccess.accept(networks.size())
        }
    }

    private var results: MutableList<Network> = mutableListOf()

    private var currentPage = 1
    override var hasNext = false
        private set

    var searchArgument = String.empty()

    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD

    override fun clear() {
        results.clear()
        currentPage = 1
        // Reopens paging at page 1, so a following fetchNext with a non-blank term requests page 1
        // again.
        hasNext = true
    }

    override fun fetchNext(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {

        // This branch reports zero and returns, so no request is sent once paging has ended.
        if (!hasNext) {
            Timber.d("All Networks have been loaded. Nothing more to paginate.")
            MNCallback.safeInvoke(onSuccess, 0)
            return
        }

        // A term made only of spaces counts as blank and takes the else branch.
        if (!searchArgument.isBlank()) {
            NetworkPresenter.getCommunities(
                handler,
                searchArgument,
                currentPage,
                NUM_PER_PAGE,
                { networks: ListData<NetworkData> -> handleLoadedNetworks(this, onSuccess, networks) },
                { error -> onError.accept(error) }
            )
        } else {
            // clear() sets hasNext to true, so it is set back to false right after, which stops
            // paging for the blank term.
            clear()
            hasNext = false
            onSuccess.accept(0)
        }
    }

    override fun fetchPrevious(
        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        Timber.e("Not Supported: Fetch previous communities invoked")
        onSuccess.accept(0)
    }

    override val hasPrevious: Boolean = false

    override val count: Int
        get() = results.size

    override fun getItem(index: Int): Network = results[index]

    override fun getItemPosition(item: Network): Int = results.indexOf(item)

    override fun iterator(): MutableIterator<Network> = results.iterator()
}
