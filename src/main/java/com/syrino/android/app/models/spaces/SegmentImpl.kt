/*
 * Wraps one SegmentData snapshot and exposes it as a Segment, with each property reading the
 * current spaceData. refresh fetches the segment by id, and onSegmentDataFetched replaces the data
 * on this same instance, caches it with Spaces and then runs onSuccess, so every getter reflects
 * the new data afterwards.
 */
package com.syrino.android.app.models.spaces

import androidx.databinding.BaseObservable
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Segment
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.presenters.utils.SubscriptionHandler

/**
 * spaceData is a var so onSegmentDataFetched can swap it.
 */
class SegmentImpl(private var spaceData: SegmentData) : BaseObservable(), Segment
{
    override val type = "Segment"
    
    override val avatarURL get() = spaceData.avatarURL
    override val createdAt get() = spaceData.createdAt
    override val creatorId get() = spaceData.creatorId
    override val customFieldResponseType get() = spaceData.customFieldResponseType
    override val description get() = spaceData.description
    override val id get() = spaceData.id
    override val lastActivityAt get() = spaceData.lastActivityAt
    override val location get() = spaceData.location
    // Read-only here, so no setter or binding notification exists for the count.
    override val memberCount get() = spaceData.memberCount
    // name and title both return spaceData.title.
    override val name get() = spaceData.title
    // The silo name is read from Network.Companion.intermediate(true) on every access, not from
    // spaceData.
    override val siloName get() = Network.Companion.intermediate(true).segmentSiloName

    override val theme get() = spaceData.theme
    override val title get() = spaceData.title
    override val updatedAt get() = spaceData.updatedAt
    override val isValid get() = spaceData.isNotEmpty

    /**
     * Fetches the Segment from the back end, replaces the local data with it and caches this instance.
     */
    override fun refresh(
        handler: SubscriptionHandler?,
        onSuccess: MNAction,
        onError: MNConsumer<CommandError>
    )
    {
        // The success lambda passes this instance, so the fetched data lands in this object;
        // onError is passed to the back-end call unchanged.
        NetworkPresenter.getSegment(
            handler, id,
            { onSegmentDataFetched(this, onSuccess, it) },
            onError
        )
    }

    companion object
    {
        /** What refresh() does with the fetched data (also from app.dispatch2.CallbackDispatcher2). */
        @JvmStatic
        fun onSegmentDataFetched(segment: SegmentImpl, onSuccess: MNAction, data: SegmentData)
        {
            // Replaced before caching, so the cached instance already holds the new data when
            // onSuccess runs.
            segment.spaceData = data
            Spaces.cache(segment)
            onSuccess.run()
        }
    }
}
