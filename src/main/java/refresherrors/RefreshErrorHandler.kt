package refresherrors

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A forced refresh of the list failed (kind 1): the indicator stops and the error shows. */
class RefreshErrorHandler(private val recycler: RecyclerComponent, private val kind: Int) :
    MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        recycler.toggleRecyclerRefreshing(false)
        DialogUtil.showError(error)
    }
}
