package app.explorer

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.io.Serializable

// Mode 0 serves the people explorer list, any other mode the welcome checklist.
class RecyclerRefreshAction(
    private val recycler: RecyclerComponent,
    private val mode: Int
) : MNAction, Serializable {
    /**
     * Both modes stop the refresh indicator the same way; the mode only tells the callers apart.
     */
    override fun runThrows() {
        when (mode) {
            0 -> recycler.toggleRecyclerRefreshing(false)
            else -> {
                recycler.toggleRecyclerRefreshing(false)
            }
        }
    }
}
