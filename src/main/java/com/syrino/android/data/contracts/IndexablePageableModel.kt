package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy

/**
 * A list that loads its items page by page, forward and/or backward as loadStrategy says. The
 * fetches report how many items they added.
 */
interface IndexablePageableModel<T> : Iterable<T>
{
    val count: Int
    val hasNext: Boolean
    val hasPrevious: Boolean
    val loadStrategy: InfiniteLoadStrategy

    val isSourceEmpty: Boolean get() = count == 0

    suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

    fun clear()
    fun getItem(index: Int): T
    fun getItemPosition(item: T): Int

    // Item keys of the loading spinners at the two ends of the list.
    val nextPageKey: String get() = "next_page_spinner"
    val previousPageKey: String get() = "previous_page_spinner"

    // Called once a refresh of the list has been shown.
    fun onRefreshComplete() {}
}
