package com.syrino.android.app.callbacks

import java.io.Serializable

/**
 * A value that may be absent, handed to callbacks whose result can be missing.
 */
class MNOptional<T>(val value: T?) : Serializable {

    val isPresent: Boolean
        get() = value != null

    fun orElse(other: T): T = value ?: other

    /** Hands the value to [action] when there is one; an absent value runs nothing. */
    fun whenPresent(action: (T) -> Any?) {
        value?.let { action(it) }
    }

    companion object {
        @JvmStatic
        fun <T> of(value: T?): MNOptional<T> = MNOptional(value)

        @JvmStatic
        fun <T> empty(): MNOptional<T> = MNOptional(null)
    }
}
