package consumers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/**
 * Failure of a flex space tab's load, by kind: 20 the space page's post card, 21 the event page's,
 * 22 the space's conversation. The error is logged and shown in the error dialog.
 */
class FailureConsumer(private val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Flex space tab load failed (kind $kind): ${error.message}")
        DialogUtil.showError(error)
    }
}
