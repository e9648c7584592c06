package leavecallbacks

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Serializable

/** The green room was left (kind 23). */
class LeaveCallback(private val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Left the green room")
    }
}
