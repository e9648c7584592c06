/*
 * Describes one piece of text and the way TextComponent draws it. Every field except text has a
 * default, so callers set only what differs.
 */
package com.syrino.android.ui.compose.components.text

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.FontWeights

@Immutable
data class TextModel(
  val text: MNString,
  val fontWeightOverride: FontWeights? = null,
  val textColor: Color? = null,

  val isHtmlText: Boolean = false,
  val isHtmlLinkClickEnabled: Boolean = true,
  val useThemeForLinks: Boolean = true,

  val maxLines: Int = Int.MAX_VALUE,

  val hasShadow: Boolean = false,
  val isStrikeThrough: Boolean = false,

  val softWrap: Boolean = true,
  val overflow: TextOverflow = TextOverflow.Clip,
  )
