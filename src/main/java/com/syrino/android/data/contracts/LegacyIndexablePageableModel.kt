package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * The callback form of IndexablePageableModel: fetches run under a subscription handler instead
 * of a coroutine.
 */
interface LegacyIndexablePageableModel<T> : Iterable<T>
{
    val count: Int
    val hasNext: Boolean
    val hasPrevious: Boolean
    val loadStrategy: InfiniteLoadStrategy

    val isSourceEmpty: Boolean get() = count == 0

    fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)
    fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

    fun clear()
    fun getItem(index: Int): T
    fun getItemPosition(item: T): Int

    fun onRefreshComplete() {}
}
