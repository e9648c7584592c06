package com.syrino.android.features.invite.adapters.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The network's ambassador contacts, all known up front: there is no page to fetch. */
class Contacts private constructor(contacts: List<ContactBody>) : LegacyListIndexablePageableModel<ContactBody>()
{
    companion object
    {
        @JvmStatic
        fun create(contacts: ArrayList<ContactBody>): LegacyIndexablePageableModel<ContactBody> = Contacts(contacts)
    }

    init
    {
        items.addAll(contacts)
    }

    override val hasNext: Boolean get() = false
    override val hasPrevious: Boolean get() = false
    override val loadStrategy: InfiniteLoadStrategy get() = InfiniteLoadStrategy.FORWARD

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)
}
