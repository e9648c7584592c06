package com.syrino.android.app.models.spaces

import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.contracts.SessionModel
import com.syrino.android.presenters.utils.RxUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.data.constants.ErrorCode
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.models.spaces.api.Segment

/**
 * Session-scoped registry of loaded spaces, keyed by id. The current network and the intermediate
 * network are never stored here; lookups for their ids are answered directly from Network.
 */
object Spaces : SessionModel, Iterable<Space> {
    private val cachedSpaces = mutableMapOf<Long, Space>()

    private val mutableCurrentSpaceFlow = MutableStateFlow<Space>(Space.EMPTY)

    val currentSpace: StateFlow<Space> = mutableCurrentSpaceFlow.asStateFlow()

    /** The current space, for the callers that replace it outright. */
    val spaceFlow: MutableStateFlow<Space> get() = mutableCurrentSpaceFlow

    @JvmStatic
    fun cache(space: Space): Space {
        // Invalid spaces and both network spaces are skipped, so iteration and forEachSolmeBex
        // only ever see other spaces. A later cache of the same id replaces the earlier entry. The
        // argument is returned either way, so callers can chain it.
        if (!space.isNotValid
            && space.id != Network.intermediate().id
            && space.id != Network.current().id
        ) {
            cachedSpaces[space.id] = space
        }
        return space
    }

    /** A cached segment, or a failure when none with this id is held. */
    fun getSegment(segmentId: Long): SimpleResult<Segment, CommandError> =
        (cachedSpaces[segmentId] as? Segment)?.let { SimpleResult.Success<Segment, CommandError>(it) }
            ?: SimpleResult.Failure(CommandError(ErrorCode.GENERIC_CLIENT_ERROR, "Segment $segmentId is not cached"))

    /** Caches the segment and hands it back. */
    fun insert(segment: Segment): SimpleResult<Segment, CommandError> =
        SimpleResult.Success(cache(segment) as Segment)

    fun clearCache() {
        cachedSpaces.clear()
    }

    fun forEachSolmeBex(function: (SolmeBex) -> Unit) {
        cachedSpaces.values
            .filterIsInstance<SolmeBex>()
            .forEach(function)
    }

    /**
     * Network ids resolve even when not cached. The intermediate network is always returned as the
     * signup variant. Other ids return null on a cache miss.
     */
    operator fun get(spaceId: Long): Space? =
        when (spaceId) {
            Network.intermediate().id -> Network.intermediate(true)
            Network.current().id -> Network.current()
            else -> cachedSpaces[spaceId]
        }

    /**
     * Only cached spaces are checked, so a live space that was removed or never cached is not
     * counted.
     */
    fun isAnyLiveSpaceInPip() = cachedSpaces.values.any { it is LiveSpace && it.isInPipMode }

    fun isCached(spaceId: Long) = cachedSpaces.containsKey(spaceId)

    override fun iterator() = cachedSpaces.values.iterator()

    /**
     * Any spaces cached from a previous session are dropped first. The cache call that follows
     * stores nothing, because it rejects the current network's own id.
     */
    override fun onSessionInitialize() {
        clearCache()
        cache(Network.current())
    }

    override fun onSessionShutdown() {
        clearCache()
    }

    override fun onSessionTerminate() {
        clearCache()
    }

    fun removeCached(spaceId: Long) {
        Timber.d("Removing ${spaceId} from Cache")
        cachedSpaces.remove(spaceId)
    }

    /**
     * Network ids publish at once. Other ids publish only after getOrFetch succeeds; a failure is
     * swallowed, leaving the previous current space in place.
     */
    fun setCurrentSpace(spaceId: Long) {
        when (spaceId) {
            Network.intermediate().id -> {
                mutableCurrentSpaceFlow.update { Network.intermediate(true) }
            }
            Network.current().id -> {
                mutableCurrentSpaceFlow.update { Network.current() }
            }
            else -> {
                // Spaces other than the network are loaded (or taken from cache) before being published
                Space.getOrFetch(
                    MBApplication.getMainActivity(),
                    spaceId,
                    { mutableCurrentSpaceFlow.value = it },
                    RxUtil.getEmptyConsumer()
                )
            }
        }
    }
}
