package app.fetch

import coil.fetch.HttpUriFetcher

/**
 * Runs the fetcher's internal suspending step with a null argument and returns its result.
 */
internal suspend fun fetchUriContinuation(fetcher: HttpUriFetcher): Any? =
    fetcher.a(null)
