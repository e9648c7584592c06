/*
 * Handles the outcome of one paged attendee fetch, with mode deciding how the single result
 * argument is read. In success mode the result is taken as the fetched list: its items are
 * appended to the shared attendees model and its size is passed to callback. In any other mode the
 * result is taken as an error: page is lowered and the error is passed on.
 */
package app.dismiss

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.components.LiveSelectableAttendeeModel
import com.syrino.android.features.live.data.LiveAttendeeData
import com.syrino.android.features.live.models.LiveSelectableAttendees
import timber.log.Timber
import java.io.Serializable

class AttendeesFetchConsumer(
    @JvmField val attendees: LiveSelectableAttendees,
    @JvmField val callback: MNConsumer<Any?>,
    @JvmField val mode: Int
) : MNConsumer<Any>, Serializable {
    @Throws(Exception::class)
    override fun acceptThrows(result: Any) {
        when (mode) {
            ON_SUCCESS -> {
                val data = result as List<LiveAttendeeData>
                Timber.d("Fetched ${data.size} Members...")
                // An empty page clears hasNext; any page with at least one attendee keeps it true.
                attendees.hasNext = data.isNotEmpty()
                attendees.startMembers.addAll(data.map { LiveSelectableAttendeeModel.create(it) })
                MNCallback.safeInvoke(callback, data.size)
            }
            // Any other mode handles a failed fetch.
            else -> {
                val error = result as CommandError
                Timber.e("Could not perform members fetch: ${error.message}")
                // Lowers page by one after a failed fetch, so a page of 3 becomes 2.
                attendees.page = attendees.page - 1
                MNCallback.safeInvoke(callback, error)
            }
        }
    }

    companion object {
        private const val ON_SUCCESS = 0
    }
}
