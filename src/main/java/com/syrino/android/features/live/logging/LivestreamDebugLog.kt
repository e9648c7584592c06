package com.syrino.android.features.live.logging

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.live.logging.body.LivestreamLogBody
import timber.log.Timber

/** Sends entries of a live stream's debug log to the server; a failed send is only logged here. */
object LivestreamDebugLog
{
    @JvmStatic
    fun toLivestreamDebug(liveSpaceId: Long, body: LivestreamLogBody)
    {
        Timber.d("Livestream %d debug log: %s", liveSpaceId, body.event)
        NetworkPresenter.sendLiveStreamLog(null, body, liveSpaceId, null, null)
    }
}
