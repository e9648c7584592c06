package settingshandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The plan change failed (kind 0): the busy button goes idle and the error shows. */
class PlanChangeErrorHandler(private val button: LegacyButtonModel, private val kind: Int) :
    MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        button.markIdle()
        DialogUtil.showError(error)
    }
}
