/*
 * Handles a UserData returned from the server after either loading the user or saving changes,
 * chosen by mode. Both paths replace user.userData, call refreshDerivedData and then run
 * onComplete through MNCallback.safeInvoke. Mode 0 also aligns the time zone with the device and
 * may commit again. Any other mode clears pending changes and notifies each dataUpdatedListeners
 * entry before onComplete.
 */
package app.user.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.PastDuePopup
import java.io.Serializable
import timber.log.Timber

class UserSaveCallback(
    private val user: User,
    private val onComplete: MNAction,
    private val mode: Int,
) : MNConsumer<Any>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any) {
        when (mode) {
            0 -> {
                val data = o as UserData
                // Populate local user
                user.userData = data
                // Sync the user's time zone with the device's
                if (!data.isEmpty()) {
                    val deviceTimeZone = TimeKeeper.getDeviceTimeZoneID()
                    user.timeZone = deviceTimeZone
                    // A commit is sent, with both flags false, only when time_zone is a pending
                    // change; the log prints the server value beside the device value.
                    if (user.dirtyFields.containsKey("time_zone")) {
                        Timber.d(
                            "Updating user time zone from '" +
                                user.userData.timeZone +
                                "' -> '" +
                                user.timeZone +
                                "'",
                        )
                        user.commitChanges(MBApplication.getMainActivity(), false, false)
                    }
                }
                user.refreshDerivedData()

                MNCallback.safeInvoke(onComplete)

                // The past-due check runs after onComplete; create may return null, and then
                // nothing is shown.
                if (user.shouldShowPastDueReminderPopup()) {
                    PastDuePopup.create()?.show()
                }
            }
            else -> {
                val data = o as UserData
                Timber.d("Saved user data successfully!")
                // clearChanges runs before the new data is assigned, so edits still pending at
                // this point are dropped.
                user.clearChanges()
                user.userData = data
                user.refreshDerivedData()

                // Listeners run before onComplete and already see the refreshed derived data.
                for (action in user.dataUpdatedListeners) {
                    MNCallback.safeInvoke(action)
                }
                MNCallback.safeInvoke(onComplete)
            }
        }
    }
}
