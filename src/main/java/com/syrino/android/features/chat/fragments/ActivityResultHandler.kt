package com.syrino.android.features.chat.fragments

import android.app.Activity
import android.content.Intent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNTriConsumer
import com.syrino.android.features.media.data.LocalFileInfo
import java.io.Serializable

/**
 * The result of a file picker that a composer started: a file picked for this request reaches the
 * callback; a cancelled pick, or a result meant for another request, is dropped (the case only
 * tells the places apart).
 */
class ActivityResultHandler(
    private val requestCode: Int,
    private val callback: MNConsumer<*>,
    private val case: Int,
) : MNTriConsumer<Int, Int, Intent>, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun accept(resultRequestCode: Int, resultCode: Int, data: Intent) {
        if (resultRequestCode != requestCode || resultCode != Activity.RESULT_OK) return
        val file = LocalFileInfo.fromUri(data.data) ?: return
        (callback as MNConsumer<Any?>).accept(file)
    }
}
