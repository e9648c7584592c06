package com.syrino.android.ui.compose.components.button

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * Render data for a [SimpleButtonComponent].
 *
 * @see SimpleButtonComponent
 */
@Immutable
data class SimpleButtonModel(
    val label: String,
    val enabled: Boolean = true,
    @DrawableRes val leadingIconResourceId: Int? = null,
    @DrawableRes val trailingIconResourceId: Int? = null,
    val showSpinner: Boolean = false,
    val onClick: () -> Unit = {}
)
