/*
 * Applies a space's notification toggle in three places: the row's data, the space object when it
 * is a SolmeBex, and the current user's set of spaces with notifications disabled.
 */
package settings.adapter

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.Spaces
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.models.User

import java.io.Serializable

import timber.log.Timber

private class NotificationToggleAction(
    private val item: NotificationSettingsData,
    private val enabled: Boolean,
    private val spaceId: Long
) : MNAction, Serializable {
    @Throws(Exception::class)
    override fun runThrows() {
        item.value = enabled
        (Spaces.get(spaceId) as? SolmeBex)?.let {
            it.receiveNotifications = enabled
        }
        if (enabled) {
            User.current().removeNotificationDisabledSpace(spaceId)
        } else {
            User.current().addNotificationDisabledSpace(spaceId)
        }
        Timber.d("Successfully updates space notification flag: $spaceId: $enabled")
    }
}
