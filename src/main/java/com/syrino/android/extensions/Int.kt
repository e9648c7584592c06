@file:JvmName("IntKt")

package com.syrino.android.extensions

fun Int.isEqualAny(vararg values: Int): Boolean = values.contains(this)

/** Half, rounded down. */
fun Int.half(): Int = this / 2
