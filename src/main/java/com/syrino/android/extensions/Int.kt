@file:JvmName("IntKt")

package com.syrino.android.extensions

import androidx.annotation.StringRes
import com.syrino.android.contexts.ContextResolver

fun Int.isEqualAny(vararg values: Int): Boolean = values.contains(this)

/** Half, rounded down. */
fun Int.half(): Int = this / 2

/** The string resource, read through the resolver's context (a fragment, activity or dialog). */
fun @receiver:StringRes Int.get(resolver: ContextResolver): String = resolver.viewContext.getString(this)
