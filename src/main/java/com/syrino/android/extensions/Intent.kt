package com.syrino.android.extensions

import android.content.Intent
import android.os.Bundle

/**
 * Marks intents that the app sent to itself, so that opening one is not treated as an outside
 * link.
 */
object IntentUtil {
    const val EXTRA_MN_SOURCE = "extra_mn_source"

    @JvmStatic
    fun addMNSourceExtra(intent: Intent): Intent = intent.putExtra(EXTRA_MN_SOURCE, true)

    @JvmStatic
    fun removeMNSourceExtra(intent: Intent?) {
        intent?.removeExtra(EXTRA_MN_SOURCE)
    }

    @JvmStatic
    fun isFromMNSource(intent: Intent?): Boolean = intent?.getBooleanExtra(EXTRA_MN_SOURCE, false) == true

    /** The intent with its extras, for logs. */
    @JvmStatic
    fun toDebugString(intent: Intent?): String = intent?.let { "$it ${it.extras.toDebugString()}" } ?: "null"
}

fun Intent.addMNSourceExtra(): Intent = IntentUtil.addMNSourceExtra(this)

/** The bundle with the space id under "space_id". */
fun Bundle.withSpaceId(spaceId: Long): Bundle = apply { putLong("space_id", spaceId) }
