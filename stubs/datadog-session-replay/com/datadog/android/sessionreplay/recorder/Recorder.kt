// Stand-in for Datadog Session Replay 1.x (dd-sdk-android-session-replay): records nothing, only the members this app calls.
package com.datadog.android.sessionreplay.recorder

data class OrientationChanged(val width: Int, val height: Int)

/** A size in pixels as density-independent pixels. */
fun Int.densityNormalized(density: Float): Int = if (density == 0f) this else (this / density).toInt()
