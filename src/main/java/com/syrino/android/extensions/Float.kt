@file:JvmName("FloatKt")

package com.syrino.android.extensions

import kotlin.math.abs

private const val EPSILON = 0.0001

fun Float.isApproxEqual(other: Float): Boolean = abs(this - other) < EPSILON

fun Float.isApproxZero(): Boolean = isApproxEqual(0f)

fun Float.isApproxOne(): Boolean = isApproxEqual(1f)

fun Double.isApproxZero(): Boolean = abs(this) < EPSILON
