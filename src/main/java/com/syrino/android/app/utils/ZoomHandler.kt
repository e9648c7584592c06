/*
 * Starts joining an event's Zoom meeting. When the package us.zoom.videomeetings is installed, the
 * event's externalEventLink is opened through AppUtil.launchBrowser. Otherwise a small dialog says
 * Zoom must be installed and offers two titled actions: an ActionHandler built with the event, and
 * a NumberedAction.
 */
package com.syrino.android.app.utils

import android.annotation.SuppressLint
import com.syrino.android.R
import app.actions5.NumberedAction
import com.syrino.android.app.managers.AppUtil
import app.ui.listeners.ActionHandler
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import kotlin.jvm.JvmStatic

@SuppressLint("BinaryOperationInTimber")
object ZoomHandler {
    @JvmStatic
    fun startCall(event: EventPassData) {
        // The check uses Zoom's Android package name, so no dialog appears when the app is
        // present.
        if (OsUtil.isAppInstalled("us.zoom.videomeetings")) {
            AppUtil.launchBrowser(event.externalEventLink)
        } else {
            SmallDialogBuilder()
                .apply {
                    withTitle(R.string.error_install_zoom)
                    withSubtitle(R.string.install_zoom_to_join_meeting)
                    // Each gutter pairs a string resource title with the action it runs; the
                    // numeric codes are passed to the action classes unchanged.
                    withGutters(
                        ActionWithTitle(
                            R.string.join_meeting,
                            ActionHandler(event, 8)
                        ),
                        ActionWithTitle(
                            R.string.install_zoom,
                            NumberedAction(18)
                        )
                    )
                }
                .show()
        }
    }
}
