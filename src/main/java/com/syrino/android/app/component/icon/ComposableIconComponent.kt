/*
 * Draws a drawable resource as a Material Icon with a tint, and adds a preview. The function is
 * deprecated in favour of the model-based IconComponent. The default tint comes from ifDarkLight
 * over two static colours. The drawable id and tint are attached as semantics properties on the
 * modifier. That modifier is then passed to Icon with an empty content description.
 */
package com.syrino.android.app.component.icon

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.extensions.drawableId
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iconTint
import com.syrino.android.extensions.ifDarkLight

@Composable
@Suppress("FunctionName", "UNUSED_PARAMETER")
@Deprecated(
  message = "Use the newer IconComponent instead.",
  ReplaceWith(
    "IconComponent(model = model, modifier = modifier)",
    "com.syrino.android.ui.compose.components.icon.IconComponent",
  )
)
fun IconComponent(
  @DrawableRes iconRes: Int,
  modifier: Modifier = Modifier,
  tint: Color = ifDarkLight(StaticColors.grey1, StaticColors.semanticPlaceholder)
) {
  // Exposes the drawable and tint so the icon can be identified in tests
  val semanticsModifier = modifier.semantics {
    drawableId = iconRes
    iconTint = tint
  }
  Icon(
    painter = painterResource(iconRes),
    contentDescription = String.empty(),
    modifier = semanticsModifier,
    tint = tint
  )
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun IconComponentPreview() {
  MNTheme {
    // Uses a platform drawable, so the preview needs no app resource, and wraps it in MNTheme.
    IconComponent(iconRes = android.R.drawable.ic_dialog_info)
  }
}
