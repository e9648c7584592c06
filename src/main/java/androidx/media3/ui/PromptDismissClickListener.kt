package androidx.media3.ui

import android.view.View
import app.actions3.DismissPromptAction
import app.actions4.SwitchAction
import app.titleheader.ErrorDialogConsumer
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.SmallDialogBuilder

/**
 * Click listener of an advertisement prompt's dismiss button (kind 1, the only call site): asks
 * whether to be reminded later or to stop showing it, dismisses the prompt through the handler
 * fragment, then drops it from the card (SwitchAction case 5).
 */
class PromptDismissClickListener(
    private val adapter: Any,
    private val handler: Any?,
    private val prompt: Any,
    private val holder: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val promptId = (prompt as PromptData).id.toString()
        val onDismissed = SwitchAction(adapter, prompt, 5, holder)
        // As in DialogUtil.showPromptDismissDialog: "remind later" sends true (mode 1), "stop
        // showing" false (mode 0).
        SmallDialogBuilder()
            .addAction(ActionWithTitle(R.string.remind_later,
                DismissPromptAction(handler as SubscriptionHandler, promptId, onDismissed, ErrorDialogConsumer<CommandError>(24), 1)))
            .addAction(ActionWithTitle(R.string.stop_showing_this,
                DismissPromptAction(handler, promptId, onDismissed, ErrorDialogConsumer<CommandError>(24), 0)))
            .show()
    }
}
