package com.syrino.android.features.live.constants

/** The broadcast settings whose change LiveBroadcast announces; the ordinal is the property id sent. */
enum class LiveBroadcastEvent
{
    CAMERA_CHANGED,
    MIRROR_CHANGED,
    VOICE_FOCUS_CHANGED,
    BACKGROUND_BLUR_CHANGED,
}
