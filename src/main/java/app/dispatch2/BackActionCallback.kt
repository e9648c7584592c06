package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber
import java.io.Serializable

/**
 * Success callback of work done in the background, where the caller waits on nothing: kind 3 is the
 * notification refresh after a feed refresh, 22 the sticky destination restored after an error.
 * Each only logs that it finished.
 */
class BackActionCallback(
    @JvmField val kind: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            3 -> Timber.d("Notifications refreshed (Background)")
            else -> Timber.d("Sticky destination restored")
        }
    }
}
