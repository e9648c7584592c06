package com.syrino.android.utils

import android.app.Activity

/**
 * Setup of the outside debugging tools (Flipper and its plugins) for debug builds. Those tools are
 * not part of this build, so there is nothing to set up.
 */
object DebugToolsHelper {
    @JvmStatic
    fun setupDebugTools(activity: Activity) = Unit
}
