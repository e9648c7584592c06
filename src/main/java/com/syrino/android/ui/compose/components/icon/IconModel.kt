/*
 * Immutable icon description: a drawable resource, an optional tint (null inherits the content
 * color) and a label.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.models.strings.MNString

@Immutable
data class IconModel(
    @DrawableRes
    val iconResourceId: Int,
    val iconTint: Color? = null,
    val contentDescription: MNString
)
