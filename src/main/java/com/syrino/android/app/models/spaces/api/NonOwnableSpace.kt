package com.syrino.android.app.models.spaces.api

import java.io.Serializable

/**
 * A space with no membership roles or feature tabs of its own (a segment or a live space); it is
 * shown inside an owning space, for example as the second filter of a feed.
 */
interface NonOwnableSpace : Space, Serializable {

    /** Null object: the members of Space.EMPTY. */
    object EMPTY : NonOwnableSpace, Space by Space.EMPTY {
        private fun readResolve(): Any = EMPTY
    }
}
