package com.syrino.android.ui.components

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication

/** The places a component can send the user to through Rosetta. */
enum class AppRoutes {
    /** A small popup over the current screen showing a Text. */
    POP_UP,
}

/** A text to show, handed to a route. */
class Text(val text: MNString)

/**
 * Sends the user to an app route from a component that has no fragment of its own to navigate
 * with; the route shows on the current main activity.
 */
object Rosetta {

    fun handle(route: AppRoutes, payload: Text) {
        val activity = MBApplication.getMainActivity()
        when (route) {
            AppRoutes.POP_UP -> AlertDialog.Builder(activity)
                .setMessage(payload.text.get(activity as Context))
                .setPositiveButton(R.string.got_it, null)
                .show()
        }
    }
}
