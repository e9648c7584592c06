package app.realtime.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.models.Event
import com.syrino.android.extensions.firstOrElse
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

// type selects which request's result this callback handles
internal class ResultCallback<T : Any>(val spaceId: Long, private val type: Int) :
    MNConsumer<T>,
    Serializable {

    /**
     * result is cast unchecked per type; a mismatched result throws ClassCastException.
     */
    override fun acceptThrows(result: T) {
        when (type) {
            0 -> {
                // Type 0 is the success path and receives a list; every other type receives a
                // CommandError.
                val dataList = result as ListData<EventInstanceData>
                // An empty list falls back to a default EventInstanceData, so the indicator is
                // still updated.
                dataList.items.firstOrElse(EventInstanceData())?.let {
                    IndicatorsRepository.updateUpcomingEvent(spaceId, Event(it.event))
                }
            }
            1 -> {
                val error = result as CommandError
                Timber.w("Failed to fetch upcoming Event for Space $spaceId")
            }
            2 -> {
                val error = result as CommandError
                Timber.w("Failed fetching Space $spaceId for fetchTopFeedItems()!")
            }
            3 -> {
                // For types 3 to 5 the spaceId field carries a notification, partner or member id
                // instead.
                val notificationId = spaceId
                val error = result as CommandError
                Timber.w("Failed to mark notification $notificationId as read: ${error.message}")
            }
            4 -> {
                val partnerId = spaceId
                val error = result as CommandError
                Timber.e("Failed to refresh current user $partnerId: ${error.message}")
                // Types 4 and 5 also show an error dialog; the others only log.
                DialogUtil.showError(error, ProfileNavigationAction(6))
            }
            5 -> {
                val memberId = spaceId
                val error = result as CommandError
                Timber.e("Failed to fetch the member $memberId: ${error.message}")
                DialogUtil.showError(error, ProfileNavigationAction(7))
            }
            6 -> {
                val error = result as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            7 -> {
                val error = result as CommandError
                Timber.e("Could not update notification setting for space: $spaceId")
            }
            else -> {
                val error = result as CommandError
                Timber.e(error, "Failed to leave Green Room: $spaceId")
            }
        }
    }
}
