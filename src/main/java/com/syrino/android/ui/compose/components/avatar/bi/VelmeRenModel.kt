/*
 * Holds the two image models shown by the two-avatar component, first and second.
 */
package com.syrino.android.ui.compose.components.avatar.bi

import androidx.compose.runtime.Immutable

import com.syrino.android.ui.compose.components.image.ImageModel

@Immutable
data class VelmeRenModel(
    val firstImageModel: ImageModel,
    val secondImageModel: ImageModel,
)
