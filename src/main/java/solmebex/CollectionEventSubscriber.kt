/*
 * Collects the fragment's event bus into a CollectionEventCollector for that fragment, suspending
 * while collection runs.
 */
package solmebex

import com.syrino.android.extensions.eventBus
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment

class CollectionEventSubscriber(
    private val fragment: SolmeBexCollectionFragment
) {

    suspend fun subscribe() {
        fragment.eventBus.subscribe().collect(CollectionEventCollector(fragment))
    }
}
