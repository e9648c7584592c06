package com.syrino.android.data.models.generic

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy

/**
 * A fixed list shown through the pageable interface: there is never a page to fetch.
 */
class SimpleIndexablePageableModel<T>(list: List<T> = emptyList()) : ListIndexablePageableModel<T>()
{
    init { items.addAll(list) }

    override val hasNext: Boolean get() = false
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.NONE

    override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
    override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
}
