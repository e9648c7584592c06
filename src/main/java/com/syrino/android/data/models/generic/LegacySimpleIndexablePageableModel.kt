package com.syrino.android.data.models.generic

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * A fixed list shown through the legacy pageable interface: there is never a page to fetch.
 */
class LegacySimpleIndexablePageableModel<T>(list: List<T> = emptyList()) : LegacyListIndexablePageableModel<T>()
{
    init { items.addAll(list) }

    override val hasNext: Boolean get() = false
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.NONE

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
}
