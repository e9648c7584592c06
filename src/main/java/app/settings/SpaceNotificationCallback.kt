package app.settings

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable
import timber.log.Timber

/**
 * Success handler of a space's notification switch; failures go to ResultCallback type 7, and
 * the settings screen commits its own changes without waiting for either.
 */
class SpaceNotificationCallback(
    val spaceId: Long,
    val isChecked: Boolean
) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Updated notification setting for space $spaceId: $isChecked")
    }
}
