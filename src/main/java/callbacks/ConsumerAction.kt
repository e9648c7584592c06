package callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import java.io.Serializable

/**
 * A choice of the single-or-all-instances dialog of a recurring event's RSVP: 9 answers this
 * instance only, 10 the whole series; the command gets whether the whole series is meant.
 */
class ConsumerAction(private val kind: Int, private val command: MNConsumer<*>) : MNAction, Serializable {
    @Suppress("UNCHECKED_CAST")
    override fun runThrows() {
        (command as MNConsumer<Boolean>).accept(kind == 10)
    }
}
