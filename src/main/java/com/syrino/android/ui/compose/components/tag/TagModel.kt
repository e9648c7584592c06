/*
 * Immutable description of one tag. Only label is required; it defaults to Medium size and Default
 * style, with no icons and no color bar.
 */
package com.syrino.android.ui.compose.components.tag

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

import com.syrino.android.app.models.images.ImageSource
import com.syrino.android.app.models.strings.MNString

@Immutable
data class TagModel(
    val size: TagSize = TagSize.Medium,
    val style: TagStyle = TagStyle.Default,
    val leadingIcon: ImageSource? = null,
    val clipLeadingUrlImageToCircle: Boolean = true,
    val label: MNString,
    val trailingIcon: ImageSource? = null,
    val colorBar: Color? = null,
)
