/*
 * Wraps ReadyToGoFragment in a large container dialog and passes it the caller's dismiss, success
 * and error callbacks. create stores the broadcast and the three callbacks as Serializable
 * fragment arguments. The lazy properties read them back after the fragment has its arguments.
 * Each callback given to the fragment passes its handler and any payload to dismiss, so the
 * caller's code goes through the dialog's dismissal.
 */
package com.syrino.android.features.live.views.dialogs

import android.os.Bundle
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.ui.dialogs.LargeContainerDialog
import com.syrino.android.ui.fragments.component.BaseComponentFragment
import java.io.Serializable

class ReadyToGoDialog : LargeContainerDialog() {
    /**
     * requireArguments throws IllegalStateException if this is read on an instance not built
     * through create.
     */
    private val broadcast: LiveBroadcast by lazy {
        requireArguments().getSerializable("live_broadcast") as LiveBroadcast
    }
    val dismissHandler: MNAction by lazy {
        requireArguments().getSerializable("dismiss") as MNAction
    }
    val successHandler: MNConsumer<ChimeMeetingData> by lazy {
        requireArguments().getSerializable("success") as MNConsumer<ChimeMeetingData>
    }
    val errorHandler: MNConsumer<CommandError> by lazy {
        requireArguments().getSerializable("error") as MNConsumer<CommandError>
    }

    override fun onCreateInitialContainer(): BaseComponentFragment = ReadyToGoFragment.create(
        broadcast,
        { dismiss(dismissHandler) },
        { payload -> dismiss(successHandler, payload) },
        { error -> dismiss(errorHandler, error) })

    /**
     * Back press follows the same route as the fragment's dismiss callback: the dialog closes and
     * dismissHandler runs.
     */
    override fun onBackPressed() = dismiss { dismissHandler.run() }

    companion object {
        @JvmStatic
        fun create(
            liveBroadcast: LiveBroadcast,
            onDismiss: MNAction,
            onSuccess: MNConsumer<ChimeMeetingData> = MNConsumer { },
            onError: MNConsumer<CommandError> = MNConsumer { }
        ): ReadyToGoDialog {
            val dialog = ReadyToGoDialog()
            // A newly constructed fragment usually has no arguments yet, so a fresh Bundle is
            // used.
            val arguments = dialog.arguments ?: Bundle()
            // Callbacks are handed over as serializable fragment arguments
            val map = LinkedHashMap<String, Any>()
            map["live_broadcast"] = liveBroadcast
            map["dismiss"] = onDismiss
            map["success"] = onSuccess
            map["error"] = onError
            for ((key, value) in map) {
                // Each value must implement Serializable. A lambda or model that does not will
                // throw ClassCastException here, before the dialog exists.
                arguments.putSerializable(key, value as Serializable)
            }
            dialog.arguments = arguments
            return dialog
        }
    }
}
