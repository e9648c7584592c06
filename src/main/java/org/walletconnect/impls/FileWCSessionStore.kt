/*
 * Persists WalletConnect session states in a file as JSON keyed by session id. The constructor
 * loads the file into a concurrent in-memory map, and reads are served only from that map. Each
 * store or remove changes the map and then writes the whole map back to the file.
 */
package org.walletconnect.impls

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.walletconnect.nullOnThrow
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * A session store that persists the sessions in a file, as a map (id -> session state)
 */
class FileWCSessionStore(
    val storageFile: File,
    moshi: Moshi
) : WCSessionStore {

    /**
     * The adapter covers the whole map, so every write serializes all sessions together.
     */
    private val stateAdapter: JsonAdapter<Map<String, WCSessionStore.State>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                WCSessionStore.State::class.java,
            )
        )

    private val currentStates = ConcurrentHashMap<String, WCSessionStore.State>()

    init {
        // The file must exist, because readText runs outside nullOnThrow; a null result from
        // nullOnThrow leaves the map empty.
        storageFile.readText().let {
            nullOnThrow { stateAdapter.fromJson(it)}?.also { states -> currentStates.putAll(states) }
        }
    }

    override fun list(): List<WCSessionStore.State> {
        return currentStates.values.toList()
    }

    override fun load(id: String): WCSessionStore.State? {
        return currentStates[id]
    }

    override fun remove(id: String) {
        currentStates.remove(id)
        // The file is rewritten even when the id was not present.
        stateAdapter.toJson(currentStates).also { storageFile.writeText(it) }
    }

    override fun store(id: String, state: WCSessionStore.State) {
        // A state already stored under this id is replaced.
        currentStates[id] = state
        stateAdapter.toJson(currentStates).also { storageFile.writeText(it) }
    }
}
