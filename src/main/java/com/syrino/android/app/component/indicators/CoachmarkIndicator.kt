/*
 * Shows the view from CoachmarkIndicatorViewFactory as a 30 dp Compose component with fixed
 * semantics, and gives it a themed preview.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.indicator.CoachmarkIndicatorPreviewContent
import app.indicator.CoachmarkIndicatorSemantics
import app.indicator.CoachmarkIndicatorViewFactory
import com.syrino.android.app.theme.MNTheme

@Composable
fun CoachmarkIndicator(modifier: Modifier = Modifier) {
  // The caller's modifier comes first, so a size it already sets constrains this 30.dp.
  val baseModifier = modifier
      .size(30.dp)
      .semantics(properties = CoachmarkIndicatorSemantics)

  // With no update lambda, the view is never reconfigured after the factory creates it.
  AndroidView(
      factory = CoachmarkIndicatorViewFactory,
      modifier = baseModifier)
}

@Preview
@Composable
fun CoachmarkIndicatorPreview() = MNTheme {
  CoachmarkIndicatorPreviewContent()
}
