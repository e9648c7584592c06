package notificationhandlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.NotificationSettingsData
import timber.log.Timber
import java.io.Serializable

/** A space's notification switch was saved: the setting keeps the new value. */
class NotificationSettingSuccess(
    private val setting: NotificationSettingsData,
    private val isChecked: Boolean,
    private val spaceId: Long,
) : MNAction, Serializable {
    override fun runThrows() {
        setting.value = isChecked
        Timber.d("Notifications of space $spaceId set to $isChecked")
    }
}
