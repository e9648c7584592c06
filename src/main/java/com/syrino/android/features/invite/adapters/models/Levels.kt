package com.syrino.android.features.invite.adapters.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The network's ambassador levels, all known up front: there is no page to fetch. */
class Levels private constructor(levels: List<AmbassadorLevel>) : LegacyListIndexablePageableModel<AmbassadorLevel>()
{
    companion object
    {
        @JvmStatic
        fun create(levels: ArrayList<AmbassadorLevel>): LegacyIndexablePageableModel<AmbassadorLevel> = Levels(levels)
    }

    init
    {
        items.addAll(levels)
    }

    override val hasNext: Boolean get() = false
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
}
