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

    /** Runs [action] with the data when this is a success; returns this result for chaining. */
    inline fun onSuccess(action: (T) -> Unit): SimpleResult<T, E>
    {
        if (this is Success) action(data)
        return this
    }

    /** Runs [action] with the error when this is a failure; returns this result for chaining. */
    inline fun onError(action: (E) -> Unit): SimpleResult<T, E>
    {
        if (this is Failure) action(error)
        return this
    }
}
