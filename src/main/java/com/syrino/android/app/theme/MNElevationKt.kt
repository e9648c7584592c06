/*
 * Exposes the elevation scale through a static composition local whose default comes from
 * ElevationFallback when nothing provides one.
 */
@file:JvmName("MNElevationKt")

package com.syrino.android.app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import app.theme.composables.ElevationFallback

val LocalMNElevation: ProvidableCompositionLocal<MNElevation> = staticCompositionLocalOf(ElevationFallback)
