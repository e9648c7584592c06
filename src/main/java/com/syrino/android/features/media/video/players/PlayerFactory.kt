package com.syrino.android.features.media.video.players

import androidx.fragment.app.Fragment
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.media.video.observers.PlayerListener
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Picks the player for a source's type: YouTube videos play in YouTube's player, the rest in ExoPlayer. */
object PlayerFactory
{
    @JvmStatic
    fun createPlayer(handler: SubscriptionHandler, fragment: Fragment, source: VideoSource, listener: PlayerListener): BasePlayer =
        if (source.type == "video/youtube") YouTubePlayerProxy(handler, fragment, source, listener)
        else ExoPlayerProxy(handler, fragment, source, listener)
}
