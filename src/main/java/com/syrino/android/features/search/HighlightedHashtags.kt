/*
 * Loads the highlighted hashtags of one space into the inherited items list, page by page and
 * forward only. fetchNext calls the use case with the shared paginator. On success it advances
 * that paginator from the result, appends the items, reports the page size and then runs
 * onDataFetchedHandler. hasNext stays true until a page comes back empty. While spaceId is -1 or
 * below, each fetch empties the list and reports zero.
 */
package com.syrino.android.features.search

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.query.PagePaginator
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.query.PositionPaginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCase
import com.syrino.android.features.search.data.HighlightedHashtagData
import timber.log.Timber

class HighlightedHashtags(
    private val paginator: Paginator,
    private val getHighlightedHashtagsUseCase: GetHighlightedHashtagsUseCase
): ListIndexablePageableModel<HighlightedHashtagData>()
{
    /**
     * Runs after onSuccess on each successful page, but not on failure and not when the space is
     * unset.
     */
    var onDataFetchedHandler: MNAction? = null

    /**
     * Any value of -1 or below counts as no space, and fetchNext returns an empty result.
     */
    var spaceId: Long = -1

    override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD
    override var hasNext: Boolean = true
    override val hasPrevious: Boolean
        get() = false

    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        if(spaceId <= -1)
        {
            items.clear()
            hasNext = false
            onSuccess.accept(0)
            return
        }

        when(val result = getHighlightedHashtagsUseCase.invoke(spaceId, paginator))
        {
            is SimpleResult.Success ->
            {
                // count still excludes this page, because items are added only further down. The
                // PositionPaginator is therefore advanced to the index of the last item after the
                // append: for example 20 held plus 10 new gives 29, and 0 plus 0 gives -1.
                paginator.let {
                    when(it) {
                        is PagePaginator ->
                        {
                            // When nothing is held yet, the paginator is reset before it is
                            // advanced.
                            if(count == 0)
                            {
                                paginator.reset()
                            }

                            it.next()
                        }
                        is PositionPaginator -> it.next(if(count + result.data.size != 0) { (count + result.data.size - 1).toLong() } else { -1 })
                        else ->
                        {
                            // Other paginator types are not advanced, so the next fetch reuses the
                            // same position.
                            Timber.w("Unsupported Paginator: ${it.javaClass.name}")
                        }
                    }
                }

                val highlightedHashtagsList = result.data
                items.addAll(highlightedHashtagsList)

                // An empty page ends pagination.
                hasNext = highlightedHashtagsList.isNotEmpty()

                onSuccess.accept(highlightedHashtagsList.size)
                onDataFetchedHandler?.run()
            }
            is SimpleResult.Failure ->
            {
                val error = result.error
                Timber.d("Failed to query for highlighted hashtags: ${error.message}")
                // Items, hasNext and the paginator are left unchanged, so a retry asks for the
                // same position.
                onError.acceptThrows(error)
            }
        }
    }

    override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    {
        // Neither callback is invoked.
        Timber.e("Not Supported: Fetch Previous Invoked")
    }
}
