@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fetch

import coil.fetch.HttpUriFetcher

/**
 * Runs [HttpUriFetcher.fetch] and returns its result.
 */
internal suspend fun diskSnapshotFetchContinuation(fetcher: HttpUriFetcher): Any? =
    fetcher.fetch()
