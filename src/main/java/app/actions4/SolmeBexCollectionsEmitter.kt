package app.actions4

import com.syrino.android.app.models.spaces.NetworkImpl

/**
 * Publishes the network's current flex space collections to its shared flow.
 */
class SolmeBexCollectionsEmitter(private val network: NetworkImpl) {
    suspend fun emit() {
        // Emits whatever collections the network holds right now, so listeners see the latest
        // value.
        network.solmeBexCollectionsFlow.emit(network.solmeBexCollections)
    }
}
