package com.syrino.android.data.result

/**
 * `SimpleResult` is a sealed class for returning success or failure state.
 * It is used in repositories and services.
 */
sealed class SimpleResult<out T, out E> {
    /**
     * Success carries the data and Failure carries the error; no other state exists.
     */
    data class Success<out T, out E>(val data: T) : SimpleResult<T, E>()
    data class Failure<out T, out E>(val error: E) : SimpleResult<T, E>()
}
