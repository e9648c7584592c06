/*
 * Maps each visual state of an icon button to a pair of composable colour providers, one for the
 * background fill and one for the icon tint.
 */
package com.syrino.android.ui.compose.components.iconbutton

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import compose.iconbutton.previews.IconButtonFillColorLambda
import compose.iconbutton.previews.IconButtonStyleFillHoverColor
import iconbuttoncolors.IconButtonStyleHoverIconColor
import compose.iconbutton.previews.IconButtonStyleIconColor
import compose.iconbutton.previews.IconButtonStyleIconOnImageColor
import iconbuttoncolors.IconButtonStyleSelectedFillColor
import iconbuttoncolors.IconButtonStyleSelectedIconColor
import compose.iconbutton.previews.IconButtonStyleSurfaceColor
import iconbuttoncolors.IconButtonStyleThemeFillColor
import iconbuttoncolors.PostDetailTask

/**
 * Colours are stored as composable lambdas rather than values, so each one is resolved only when
 * it is invoked inside a composition and can follow the active theme.
 */
enum class IconButtonStyle(
  val backgroundColor: @Composable () -> Color,
  val iconColor: @Composable () -> Color,
) {
  Default(IconButtonStyleSurfaceColor, IconButtonStyleIconColor),
  OnHover(IconButtonStyleFillHoverColor, IconButtonStyleHoverIconColor),
  OnSelected(IconButtonStyleSelectedFillColor, IconButtonStyleSelectedIconColor),
  OnTheme(IconButtonStyleThemeFillColor, PostDetailTask),
  OnImage(IconButtonFillColorLambda, IconButtonStyleIconOnImageColor),
}
