/*
 * A fixed palette of Compose colors that does not depend on any theme, holding brand, grey and
 * accent values plus translucent variants of some of them. Each base color is a 0xAARRGGBB literal
 * with alpha FF, so it is fully opaque. Each variant copies a base color with a new alpha and must
 * be declared below that base, because the object's initializers run from top to bottom.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

object StaticColors {
  val black = Color(0xFF000000)
  val white = Color(0xFFFFFFFF)

  val primaryBrandColor = Color(0xFF007D7D)
  val semanticPlaceholder = Color(0xFF613D2C)

  /**
   * The grey scale gets lighter as the index rises, from grey0 (0xFF121218) up to grey8
   * (0xFFF4F6FA).
   */
  val grey0 = Color(0xFF121218)
  val grey1 = Color(0xFF141921)
  val grey2 = Color(0xFF2C333D)
  val grey3 = Color(0xFF4D5461)
  val grey4 = Color(0xFF6F7682)
  val grey5 = Color(0xFFABB0B9)
  val grey6 = Color(0xFFC6CBD3)
  val grey7 = Color(0xFFE5E8EE)
  val grey8 = Color(0xFFF4F6FA)

  /**
   * The suffix is the opacity in percent. For example, blackAlpha80 keeps black's RGB at 0.80
   * alpha, and blackAlpha0 is fully transparent.
   */
  val blackAlpha80 = black.copy(alpha = 0.80f)
  val blackAlpha70 = black.copy(alpha = 0.70f)
  val blackAlpha60 = black.copy(alpha = 0.60f)
  val blackAlpha50 = black.copy(alpha = 0.50f)
  val blackAlpha40 = black.copy(alpha = 0.40f)
  val blackAlpha30 = black.copy(alpha = 0.30f)
  val blackAlpha25 = black.copy(alpha = 0.25f)
  val blackAlpha20 = black.copy(alpha = 0.20f)
  val blackAlpha15 = black.copy(alpha = 0.15f)
  val blackAlpha10 = black.copy(alpha = 0.10f)
  val blackAlpha5 = black.copy(alpha = 0.05f)
  val blackAlpha0 = black.copy(alpha = 0.0f)

  val whiteAlpha80 = white.copy(alpha = 0.8f)
  val whiteAlpha60 = white.copy(alpha = 0.6f)
  val whiteAlpha50 = white.copy(alpha = 0.5f)
  val whiteAlpha40 = white.copy(alpha = 0.4f)
  val whiteAlpha30 = white.copy(alpha = 0.3f)
  val whiteAlpha20 = white.copy(alpha = 0.2f)
  val whiteAlpha15 = white.copy(alpha = 0.15f)
  val whiteAlpha10 = white.copy(alpha = 0.10f)

  val grey1Alpha60 = grey1.copy(alpha = 0.6f)
  val grey1Alpha80 = grey1.copy(alpha = 0.8f)

  val grey2Alpha90 = grey2.copy(alpha = 0.9f)
  val grey8Alpha90 = grey8.copy(alpha = 0.9f)

  // TODO: rename and categorize
  val color5 = Color(0xFF2DD887)
  val color7 = Color(0xFF33D3A2)
  val color12 = Color(0xFFE7B556)
  val color17 = Color(0xFFFA5B58)
}
