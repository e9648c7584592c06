package com.syrino.android.features.invite.screens

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

/** The value stored under [key] in the screen's arguments; throws when there is none. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Fragment.requireArgument(key: String): T =
    requireNotNull(requireArguments().get(key)) { "Missing argument $key" } as T

/** The value stored under [key] in the screen's arguments, read once when first used. */
internal fun <T> Fragment.argumentValue(key: String): Lazy<T> = lazy { requireArgument<T>(key) }

/** Stores what [block] puts in the screen's arguments, keeping any already there. */
internal fun <F : Fragment> F.withArgs(block: MutableMap<String, Serializable>.() -> Unit): F = apply {
    val values = LinkedHashMap<String, Serializable>().apply(block)
    arguments = (arguments ?: Bundle()).apply { values.forEach { (key, value) -> putSerializable(key, value) } }
}
