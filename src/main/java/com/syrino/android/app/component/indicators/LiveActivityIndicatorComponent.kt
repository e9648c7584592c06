/*
 * Shows a live-activity badge view in Compose, with a themed preview. The badge is built from a
 * BadgeModel derived from the comment count and the icon flag. Colors resolved from that model
 * feed only the semantics, while BadgeViewLambda builds the view itself.
 */
package com.syrino.android.app.component.indicators

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.indicator.BadgeViewLambda
import app.indicator.LiveActivityIndicatorPreviewContent
import app.indicator.LiveActivitySemanticsLambda
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.models.view.BadgeModel

@Composable
fun LiveActivityIndicator(
    modifier: Modifier = Modifier,
    count: Int = 0,
    withIcon: Boolean = true
) {
  // Remembered with count and withIcon as keys, so changes to either rebuild the badge.
  val model = remember(count, withIcon) {
    BadgeModel.createLiveBadge(
        liveCommentCount = count,
        withIcon = withIcon,
    )
  }

  // get takes the current Context, so these colors are resolved during composition on each pass.
  // All three reach only the semantics, not the view.
  val backgroundColor = model.backgroundColor.get(LocalContext.current)
  val foregroundColor = model.foregroundColor.get(LocalContext.current)
  val overrideIconColor = model.rightIconColorOverride.get(LocalContext.current)

  val baseModifier = modifier
      .clip(RoundedCornerShape(4.dp))
      .semantics(properties = LiveActivitySemanticsLambda(
          backgroundColor = backgroundColor,
          textColor = foregroundColor,
          model = model,
          iconColor = overrideIconColor
      ))

  // AndroidView calls its factory only once, so keying on the model disposes and rebuilds the view
  // whenever a new count or withIcon yields a new model.
  key(model) {
    AndroidView(
        factory = BadgeViewLambda(model, 0),
        modifier = baseModifier
    )
  }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
fun LiveActivityIndicatorPreview() = MNTheme {
  LiveActivityIndicatorPreviewContent()
}
