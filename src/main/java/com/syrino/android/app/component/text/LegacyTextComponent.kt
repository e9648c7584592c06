package com.syrino.android.app.component.text

import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme

/**
 * Plain text from an MNString in a typography style, with a weight and an MNColor; an empty colour
 * keeps the surrounding content colour.
 */
@Composable
fun LegacyTextComponent(
    text: MNString,
    modifier: Modifier = Modifier,
    style: TextStyle = MNTheme.typography.textStyle4,
    fontWeight: FontWeight = FontWeight.Normal,
    textColor: MNColor = MNColor.EMPTY,
    maxLines: Int = Int.MAX_VALUE,
    softWrap: Boolean = true,
    overflow: TextOverflow = TextOverflow.Clip,
) {
  val context = LocalContext.current
  Text(
      text = text.get(context),
      modifier = modifier,
      color = if (textColor.isNotEmpty()) Color(textColor.get(context)) else LocalContentColor.current,
      style = style.copy(fontWeight = fontWeight),
      maxLines = maxLines,
      softWrap = softWrap,
      overflow = overflow,
  )
}

@Preview
@Composable
fun TextComponentPreview() = MNTheme {
    LegacyTextComponent(MNString.fromString("Text"))
}
