package handlers

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** A request that succeeded runs its follow-up action (kind 6: the member was unblocked). */
class ActionSuccessConsumer(private val kind: Int, private val action: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        action.run()
    }
}
