package app.profile.location

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.models.LocationLoader

/**
 * Resumes fetching the next page of locations.
 */
class FetchNextContinuation(private val loader: LocationLoader) {
    suspend fun fetchNext() {
        // Both callbacks do nothing, so the next page is fetched with no extra callbacks.
        loader.fetchNext(MNConsumer {}, MNConsumer {})
    }
}
