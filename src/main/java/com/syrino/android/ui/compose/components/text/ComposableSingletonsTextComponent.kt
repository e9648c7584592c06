/*
 * Holds four composable lambdas, each stored once and each drawing one text preview surface, so
 * the preview functions in TextComponentKt can call them inside MNTheme.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.runtime.Composable

import app.preview.text.ClickableVariantsSurface
import app.preview.text.StyleVariantsSurface
import app.preview.text.TypographyPreview
import app.preview.text.TypographyPreviewSurface

@Suppress("TestFunctionName")
internal object ComposableSingletonsTextComponent {
  @JvmField
  val lambda1: @Composable() () -> Unit = { StyleVariantsSurface() }
  @JvmField
  val lambda2: @Composable() () -> Unit = { ClickableVariantsSurface() }
  @JvmField
  val lambda3: @Composable() () -> Unit = { TypographyPreview() }
  @JvmField
  val lambda4: @Composable() () -> Unit = { TypographyPreviewSurface() }
}
