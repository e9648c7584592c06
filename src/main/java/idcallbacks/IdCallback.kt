package idcallbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

/** Leaving the space with this id failed (kind 8): the error is logged and shown. */
class IdCallback(private val spaceId: Long, private val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        Timber.w("Could not leave space $spaceId: ${error.message}")
        DialogUtil.showError(error)
    }
}
