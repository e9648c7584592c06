/*
 * Runs one of a fixed set of app side effects chosen by an integer code: logging, deferred
 * deep-link handling, closing the loading dialog, opening the help page, support chat, a store
 * page or browser links. Code 24 builds a dialog whose two choices are themselves NumberedAction
 * instances with codes 25 and 26.
 */
package app.actions5

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.app.network.CommandExecutor
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import timber.log.Timber

/**
 * Action whose behaviour is selected by [code]; codes without work do nothing.
 */
class NumberedAction(val code: Int) : MNAction, java.io.Serializable {
    @Throws(IllegalAccessException::class)
    override fun runThrows() {
        when (code) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
            7 -> Unit
            8 -> Unit
            9 -> Unit
            10 -> Unit
            11 -> Timber.d("Default Success Handler Invoked")
            // A deferred deep link is handled only when one is pending, and the empty consumer
            // discards whatever the handling produces.
            12 -> if (DeepLinkManager.hasDeferredLink) DeepLinkManager.handleDeferredLink(RxUtil.getEmptyConsumer())
            13 -> { CommandExecutor; LoadingDialog.close() }
            14 -> { CommandExecutor; Timber.d("Session Resolution Started") }
            15 -> Unit
            16 -> UrlUtil.handleUrl(AppConfig.helpPageLink)
            // Presents the Intercom client, then closes the loading dialog.
            17 -> { IntercomUtil.client.present(); LoadingDialog.close() }
            18 -> AppUtil.launchPlayStorePage("us.zoom.videomeetings")
            19 -> Unit
            20 -> Unit
            21 -> Unit
            22 -> Unit
            23 -> Unit
            24 -> {
                val builder = SmallDialogBuilder()
                // Each choice holds a serializable NumberedAction, so picking an option re-enters
                // runThrows with code 25 or 26.
                builder.addAction(ActionWithTitle(R.string.sync_my_rsvps, NumberedAction(25)))
                builder.addAction(ActionWithTitle(R.string.sync_all_events, NumberedAction(26)))
                builder.show()
            }
            // Code 25, the sync my RSVPs choice, passes true to the calendar link lookup; code 26,
            // sync all events, passes false.
            25 -> AppUtil.launchBrowser(AppConfig.getSyncCalendarLinkForUser(true))
            26 -> AppUtil.launchBrowser(AppConfig.getSyncCalendarLinkForUser(false))
            27 -> Timber.w("Could not load background image. Caller will have to fall back to using the URL")
            28 -> Unit
            else -> Unit
        }
    }
}
