package com.syrino.android.models.utils

import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

/** Unique ids for models, fragment result requests and activity result request codes. */
object IdFactory {

    /** Request codes must fit in the low 16 bits for fragment activity results. */
    private const val MAX_REQUEST_CODE = 0xFFFF

    private val nextRequestCode = AtomicInteger(1)

    /** A new unique id. */
    @JvmStatic
    fun generate(): String = UUID.randomUUID().toString()

    /** A new unique id that names its owner's class, e.g. "MainActivity:…". */
    @JvmStatic
    fun generate(owner: Any?): String? = when (owner) {
        null -> null
        is Class<*> -> "${owner.simpleName}:${generate()}"
        else -> "${owner.javaClass.simpleName}:${generate()}"
    }

    /** A request code not handed out before in this run (wrapping after 65535). */
    @JvmStatic
    fun generateActivityResultRequestCode(): Int =
        nextRequestCode.getAndUpdate { if (it >= MAX_REQUEST_CODE) 1 else it + 1 }
}
