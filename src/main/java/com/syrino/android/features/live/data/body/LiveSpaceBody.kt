package com.syrino.android.features.live.data.body

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.syrino.android.features.live.models.LiveBroadcast

/** The request that creates a live space: its name and whether it is recorded and announced. */
class LiveSpaceBody(
    @SerializedName("name") val name: String,
    @SerializedName("should_record") val shouldRecord: Boolean,
    @SerializedName("notify_members") val notifyMembers: Boolean,
)
{
    companion object
    {
        @JvmStatic
        fun createFromBroadcast(context: Context, broadcast: LiveBroadcast) =
            LiveSpaceBody(broadcast.title.get(context), broadcast.shouldRecord, broadcast.shouldNotifyMembers)
    }
}
