package com.syrino.android.data.result

/**
 * `DynamicResult` is a sealed class for returning success, loading or failure state.
 */
sealed class DynamicResult<out T, out E> {
    data class Success<out T, out E>(val data: T) : DynamicResult<T, E>()
    /**
     * Loading may carry previously cached data to show while fresh data loads; it defaults to
     * null.
     */
    data class Loading<out T, out E>(val cachedData: T? = null) : DynamicResult<T, E>()
    data class Failure<out T, out E>(val error: E) : DynamicResult<T, E>()
}
