/*
 * Carries the icon, spoken description, size preset, click action and enabled flag for a filled
 * icon button, which is enabled by default.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

data class FilledIconButtonModel(
    @DrawableRes
    val iconRes: Int,
    val contentDescription: MNString,
    val size: FilledIconButtonSize,
    val onClick: () -> Unit,
    val isEnabled: Boolean = true,
)
