package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.network.CommandError
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Looks spaces of one kind up in the Spaces cache, fetching them from the server when needed. */
interface SpaceRepository<T : Space> {
    operator fun get(spaceId: Long): T

    fun getOrFetch(
        handler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String? = null,
        referralToken: String? = null,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>,
    )

    fun refresh(
        handler: SubscriptionHandler?,
        spaceId: Long,
        inviteToken: String? = null,
        referralToken: String? = null,
        onSuccess: MNConsumer<T>,
        onError: MNConsumer<CommandError>,
    )

    fun refresh(handler: SubscriptionHandler?, spaceId: Long, onSuccess: MNConsumer<T>, onError: MNConsumer<CommandError>) =
        refresh(handler, spaceId, null, null, onSuccess, onError)

    fun remove(spaceId: Long) = Spaces.removeCached(spaceId)
}
