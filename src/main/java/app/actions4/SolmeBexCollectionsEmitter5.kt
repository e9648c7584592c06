package app.actions4

import com.syrino.android.app.models.spaces.NetworkImpl

import kotlinx.coroutines.CoroutineScope

// Emits the network's current flex space collections to its shared flow.
class SolmeBexCollectionsEmitter5(private val network: NetworkImpl) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused; emit may suspend until the shared flow accepts the current
     * collections.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        network.solmeBexCollectionsFlow.emit(network.solmeBexCollections)
    }
}
