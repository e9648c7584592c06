/*
 * Callable that returns the current network's first collection whose id equals the fragment's
 * "collection_id" argument, or SolmeBexCollection.EMPTY when none matches. When the argument is
 * absent, its default of -1L is compared instead.
 */
package solmebex

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.midetec.api.SolmeBexCollection
import com.syrino.android.features.midetec.fragments.SolmeBexCollectionFragment

class CollectionByIdLookup(private val fragment: SolmeBexCollectionFragment) :
    () -> SolmeBexCollection {
    override fun invoke(): SolmeBexCollection =
        Network.current().solmeBexCollections.firstOrNull { fragment.getArgumentSafe(
            "collection_id",
            -1L
        ) == it.id } ?: SolmeBexCollection.EMPTY
}
