/*
 * Pages forward through a collection's search results ten at a time and appends them to the
 * inherited items list. fetchNext sends the current page number to the network presenter.
 * handleListData then filters the results, appends them and advances the page, while
 * onSolmeBexListError stops paging. The fragment's adapter is notified directly whenever items
 * change, so list indices and adapter positions must stay in step. clear() resets paging so
 * loading can start again from page 1.
 */
package solmebex

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.models.query.BundleQueryOptions
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

class SolmeBexCollectionModel(
    private val fragment: SolmeBexCollectionFragment
) : LegacyListIndexablePageableModel<SearchResultData>() {

    companion object {
        fun handleListData(
            model: SolmeBexCollectionModel,
            onSuccess: MNConsumer<in Int>,
            solmeBexList: ListData<*>,
        ) {
            // Keeps flex spaces and galleries and drops other results; toSolmeBex caches each
            // flex space before it is kept, its result unused.
            val mutableList = solmeBexList.items.map { it as SearchResultData }.filter {
                if(it.isSolmeBex) {
                    it.toSolmeBex(true)
                    true
                } else it.isGallery
            }
            model.items.addAll(mutableList)
            // The flag turns false when a page keeps no results, including a page whose every
            // result was filtered out.
            model.hasNext = !mutableList.isEmpty()
            // The page advances only on success. After the first load, page 1 becomes 2, so the
            // next fetchNext requests page 2.
            model.page++
            onSuccess.accept(mutableList.size)
        }

        fun onSolmeBexListError(
            model: SolmeBexCollectionModel,
            onError: MNConsumer<CommandError>,
            fragment: SolmeBexCollectionFragment,
            error: CommandError
        ) {
            // After an error, paging stays stopped until clear() sets hasNext back to true.
            model.hasNext = false
            DialogUtil.showError(error)
            onError.accept(error)
            fragment.adapter.notifyDataSetChanged()
        }
    }

    override var hasNext = true
    override val hasPrevious = false
    override val loadStrategy = InfiniteLoadStrategy.FORWARD

    /**
     * Starts at 1 and holds the number of the next page to request.
     */
    private var page = 1

    override fun clear() {
        super.clear()
        hasNext = true
        page = 1
    }

    /**
     * The first listed flex space with a matching id is replaced at the same index, so its
     * position holds. Ids that are not listed change nothing.
     */
    fun updateSpace(space: SolmeBex) {
        val index = items.indexOfFirst { it.isSolmeBex && it.solmeBex.id == space.id }
        if (index >= 0) {
            items.removeAt(index)
            items.add(index, space.toSearchResultData())
            fragment.adapter.notifyItemChanged(fragment.adapter.getAdapterIndex(index))
        }
    }

    fun removeSpace(spaceId: Long) {
        // A deleted flex space leaves the list; ids of spaces not listed are ignored.
        val index = items.indexOfFirst { it.isSolmeBex && it.solmeBex.id == spaceId }
        if (index >= 0) {
            // The adapter position is read before removeAt, while the item is still in the list.
            val adapterIndex = fragment.adapter.getAdapterIndex(index)
            items.removeAt(index)
            fragment.adapter.notifyItemRemoved(adapterIndex)
        }
    }

    override fun fetchNext(

        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Asks for page `page` with 10 results, filtered by the approval and profile-question gate
        // types. Success goes to handleListData and failure goes to onSolmeBexListError.
        NetworkPresenter.getSolmeBexCollectionSpaces(fragment,
                fragment.collection.id,
                page,
                10,
                arrayOf(
                    BundleQueryOptions.InternalBundleGateType.APPROVAL.gateType,
                    BundleQueryOptions.InternalBundleGateType.PROFILE_QUESTIONS.gateType
                ),
                { solmeBexList -> handleListData(this, onSuccess, solmeBexList) },
                { error -> onSolmeBexListError(this, onError, fragment, error) })
    }

    override fun fetchPrevious(

        handler: SubscriptionHandler,
        onSuccess: MNConsumer<Int>,
        onError: MNConsumer<CommandError>
    ) {
        // Reports zero loaded items so the caller's callback still completes, which matches
        // hasPrevious being false.
        Timber.e("Not Supported: Fetch Previous Invoked")
        onSuccess.accept(0)
    }
}
