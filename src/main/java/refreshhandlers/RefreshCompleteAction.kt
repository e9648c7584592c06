package refreshhandlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.recycler.RecyclerComponent
import java.io.Serializable

/** A forced refresh of the list finished (kind 0): its refresh indicator stops. */
class RefreshCompleteAction(private val recycler: RecyclerComponent, private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        recycler.toggleRecyclerRefreshing(false)
    }
}
