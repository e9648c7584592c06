/*
 * Draws a TextModel in an MNTextStyle, using an Android view for HTML text and the Compose Text
 * for everything else. TextComponent first works out the text, casing, color and font weight once,
 * and both branches share those values and the semantics modifier. Click and link callbacks go to
 * HtmlTextViewUpdate in the HTML branch. In the Compose branch they go to a pointer input handler,
 * attached only when a callback is set. The preview functions wrap the singleton lambdas in
 * MNTheme.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.compose.lambdas.TextSemanticsLambda
import app.preview.text.ClickPointerInputHandler
import app.preview.text.CustomTextViewFactory
import app.preview.text.CustomTextViewListenerCleaner
import app.preview.text.CustomTextViewListenerReset
import app.preview.text.HtmlTextViewUpdate

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.get
import com.syrino.android.extensions.toPx
import com.syrino.android.features.media.data.LinkInfo

/**
 * .value takes the bare dp numbers, so the Shadow gets 2 and 1 as pixel values that are not scaled
 * by density.
 */
private val ShadowRadius = 2.dp.value
private val ShadowOffsetX = 1.dp.value
private val ShadowOffsetY = 1.dp.value

@Composable
fun TextComponent(
  model: TextModel,
  style: MNTextStyle,
  modifier: Modifier = Modifier,
  onLinkClick: ((link: LinkInfo) -> Unit)? = null,
  onClick: (() -> Unit)? = null,
  onLongClick: (() -> Unit)? = null,
  ) {
  // The resolved string is uppercased when style.isAllCaps is set, before either branch runs, so
  // both paths show the same casing.
  val text = model.text.get()
    .run {
      if (style.isAllCaps) uppercase()
      else this
    }
  // A null model color falls back to the ambient LocalContentColor.
  val textColor = model.textColor ?: LocalContentColor.current
  // A FontWeights override replaces only the weight; copy keeps the rest of style.style as it is.
  val fontWeight = model.fontWeightOverride?.fontWeight ?: style.style.fontWeight
  val textStyle = style.style.copy(fontWeight = fontWeight)
  // This local hides the parameter. remember is keyed on color, style and text, so the semantics
  // lambda is rebuilt only when one of them changes.
  val modifier = modifier.semantics(properties = remember(textColor, textStyle, text) { TextSemanticsLambda(textColor, textStyle, text) })

  // The HTML path gets the line height rounded down to whole pixels. The full model and all three
  // callbacks go to HtmlTextViewUpdate, not to Compose pointer input.
  if (model.isHtmlText) {
    // Android view
    AndroidView(
      CustomTextViewFactory,
      modifier,
      CustomTextViewListenerReset,
      CustomTextViewListenerCleaner,
      HtmlTextViewUpdate(
        text,
        textColor,
        model,
        textStyle,
        textStyle.lineHeight.toPx().toInt(),
        style,
        MNTheme.colors.theme,
        onClick,
        onLongClick,
        onLinkClick,
        )
      )

  } else {
    // Text Compose
    Text(
      text = text,
      modifier = if (onClick == null && onLongClick == null) {
        // With neither callback set, no pointer input is attached at all.
        modifier
      } else {
        // Both callbacks are pointerInput keys, so the gesture block restarts when either one
        // changes. The handler is remembered with the same keys.
        modifier.pointerInput(
          onLongClick,
          onClick,
          remember(onLongClick, onClick) { ClickPointerInputHandler(onLongClick, onClick) }
          )
      },
      color = textColor,
      textDecoration = if (model.isStrikeThrough) TextDecoration.LineThrough else null,

      overflow = model.overflow,
      softWrap = model.softWrap,
      maxLines = model.maxLines,

      style = if (model.hasShadow) {
        // The shadow is the text color at half alpha, so opaque black becomes 50% black, offset by
        // 1 and 1 with a blur of 2.
        textStyle.copy(
          shadow = Shadow(
            color = textColor.copy(alpha = 0.5f),
            offset = Offset(ShadowOffsetX, ShadowOffsetY),
            blurRadius = ShadowRadius,
            )
          )
      } else {
        textStyle
      },
      )
  }
}

/**
 * Each preview puts one singleton lambda inside MNTheme, which supplies the theme colors its
 * surface reads.
 */
@Composable
internal fun PreviewTextComponentModes() {
  MNTheme { ComposableSingletonsTextComponent.lambda1() }
}

@Composable
internal fun PreviewTextComponentClickInteractions() {
  MNTheme { ComposableSingletonsTextComponent.lambda2() }
}

@Composable
internal fun PreviewTextComponent() {
  MNTheme { ComposableSingletonsTextComponent.lambda4() }
}
