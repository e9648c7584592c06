package com.syrino.android.extensions

import android.os.Bundle
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType

/** The first element, or [fallback] when there is none. */
fun <T> List<T>.firstOrElse(fallback: T): T = firstOrNull() ?: fallback

/** The Boolean stored under [key], or [fallback] when there is none. */
fun Map<*, *>?.getOrFallback(key: Any?, fallback: Boolean = false): Boolean = this?.get(key) as? Boolean ?: fallback

/** The value under [key], first storing [default] there when there is none. */
fun <K, V> MutableMap<K, V>.getOrAdd(key: K, default: V): V = getOrPut(key) { default }

/** Replaces the whole content with [items]. */
fun <T> MutableCollection<T>.setAll(items: Collection<T>) {
    val copy = items.toList()
    clear()
    addAll(copy)
}

/** Removes the last element that matches [predicate]; whether one was removed. */
fun <T> MutableList<T>.removeLast(predicate: (T) -> Boolean): Boolean {
    val index = indexOfLast(predicate)
    if (index >= 0) removeAt(index)
    return index >= 0
}

/** Moves the entry under [key], if any, to the end of the order. */
fun <K, V> LinkedHashMap<K, V>.moveToEnd(key: K) {
    val value = remove(key) ?: return
    put(key, value)
}

/** Moves the entry under [key], if any, to the start of the order. */
fun <K, V> LinkedHashMap<K, V>.moveToBeginning(key: K) {
    val value = remove(key) ?: return
    val rest = LinkedHashMap(this)
    clear()
    put(key, value)
    putAll(rest)
}

fun Collection<*>.hasMultipleItems(): Boolean = size > 1

fun <T> Collection<T>.doesNotContain(element: T): Boolean = !contains(element)

/** The front camera, or else the first one; null when there is no camera. */
fun List<MediaDevice>.frontOrAny(): MediaDevice? =
    firstOrNull { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA } ?: firstOrNull()

fun Collection<*>?.toDebugString(): String = this?.joinToString(prefix = "[", postfix = "]") ?: "null"

fun Bundle?.toDebugString(): String =
    this?.keySet()?.joinToString(prefix = "{", postfix = "}") { "$it=${@Suppress("DEPRECATION") get(it)}" } ?: "null"

/** An element with its position in its list. */
data class ItemWithIndex<T>(val item: T, val index: Int)
