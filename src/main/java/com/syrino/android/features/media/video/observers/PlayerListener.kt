package com.syrino.android.features.media.video.observers

/** What hosts a player hears from it. */
interface PlayerListener
{
    /** The player's status changed. */
    fun onStatusUpdate()

    /** The user asked to leave the player. */
    fun onRequestExit()
}
