/*
 * Runs the event subscription only while the fragment is at least STARTED; repeatOnLifecycle
 * cancels it on stop and subscribes afresh on each restart.
 */
package solmebex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment

class CollectionLifecycleCollector(
    private val fragment: SolmeBexCollectionFragment,
) {
    suspend fun collect() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CollectionEventSubscriber(fragment).subscribe()
        }
    }
}
