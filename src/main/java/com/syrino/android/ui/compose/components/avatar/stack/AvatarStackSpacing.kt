/*
 * Avatar stack spacing presets; the multiplier falls from 0.75 for TIGHT to 0.25 for LOOSE.
 */
package com.syrino.android.ui.compose.components.avatar.stack

import androidx.compose.runtime.Immutable

@Immutable
enum class AvatarStackSpacing(val multiplier: Float) {
    TIGHT(multiplier = 0.75f),
    MEDIUM(multiplier = 0.5f),
    LOOSE(multiplier = 0.25f)
}
