package search.actions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

/** A tap on the search's space filter: a dialog offers the spaces to search in. */
class SpaceFilterDialogConsumer(private val filters: ArrayList<ActionWithTitle>) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(argument: Any?) {
        SmallDialogBuilder()
            .apply {
                withTitle(R.string.filter_by_ellipsis)
                filters.forEach { addAction(it) }
            }
            .show()
    }
}
