/*
 * Default model: no divider, DARK color style.
 */
package com.syrino.android.ui.compose.components.title

data class TitleModel(
    val hasDivider: Boolean = false,
    val colorStyle: ColorStyle = ColorStyle.DARK,
)
