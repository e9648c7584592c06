/*
 * Fills a dialog builder to report denied live permissions. It adds an upper-cased "no thanks"
 * button with no action and an upper-cased "go to settings" button that runs LiveActionRunner(4).
 */
package app.live

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import app.dismiss.LiveActionRunner

val PermissionDeniedDialog = { dialog: SmallDialogBuilder ->
    dialog.withTitle(MNString.fromStringRes(R.string.live_permissions_denied_title))
    dialog.withSubtitle(MNString.fromStringRes(R.string.live_permissions_denied_message))
    dialog.withGutters(
        ActionWithTitle(MNString.fromStringRes(R.string.no_thanks).withUpperCase()),
        ActionWithTitle(MNString.fromStringRes(R.string.go_to_settings).withUpperCase(), LiveActionRunner(4))
    )
    Unit
}
