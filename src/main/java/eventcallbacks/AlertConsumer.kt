package eventcallbacks

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Serializable

/** The paid sign-up's membership was created (kind 7): the sign-up reports success. */
class AlertConsumer(private val kind: Int, private val onSuccess: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Membership created")
        onSuccess.run()
    }
}
