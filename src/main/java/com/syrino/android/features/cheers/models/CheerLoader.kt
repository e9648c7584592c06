/*
 * Holds the cheers of one post in memory and loads them page by page, forward only, through
 * GetCheersUseCase. Each successful fetchNext requests currentPage, appends the result, advances
 * the page and reports how many items arrived. The adapter then reads items through count, getItem
 * and iterator. clear empties the list so paging starts again from page one.
 */
package com.syrino.android.features.cheers.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.IndexablePageableModel
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.cheers.usecases.GetCheersUseCase
import timber.log.Timber

class CheerLoader(val postId: Long,
                  val pageSize: Int,
                  val getCheersUseCase: GetCheersUseCase)
    : IndexablePageableModel<CheerData> {

    override val loadStrategy = InfiniteLoadStrategy.FORWARD

    private val cheers = mutableListOf<CheerData>()

    override var hasNext = true
    override var hasPrevious = false
        private set
    private var currentPage = 1

    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        when (val result = getCheersUseCase(postId, currentPage, pageSize)) {
            is SimpleResult.Success -> {
                currentPage++
                hasNext = result.data.size == pageSize
                cheers.addAll(result.data)
                onSuccess.accept(result.data.size)
            }
            is SimpleResult.Failure -> {
                // On failure, currentPage and hasNext stay as they were, so a retry requests the
                // same page.
                onError.accept(result.error)
            }
        }
    }

    override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
        Timber.e("Not Supported: Fetch Previous Invoked")
        onSuccess.accept(0)
    }

    override val count get() = cheers.size

    override fun iterator() = cheers.iterator()

    override fun getItem(index: Int) = cheers[index]

    override fun getItemPosition(item: CheerData) = cheers.indexOf(item)

    /**
     * Also resets hasNext, so the first page can be requested again after the end was reached.
     */
    override fun clear() {
        cheers.clear()
        currentPage = 1
        hasNext = true
    }
}
