package settings

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** The private chat switch could not be saved (kind 9): the error shows. */
class SettingsCallback(private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not save the chat setting: ${error.message}")
        DialogUtil.showError(error)
    }
}
