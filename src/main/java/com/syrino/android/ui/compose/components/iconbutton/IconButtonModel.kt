/*
 * Bundles what one icon button needs: drawable, accessibility text, size, colour style, click
 * handler and an enabled flag that defaults to true.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

data class IconButtonModel(
  @DrawableRes val iconRes: Int,
  val contentDescription: MNString,
  val size: IconButtonSize,
  val style: IconButtonStyle,
  val onClick: () -> Unit,
  val isEnabled: Boolean = true
)
