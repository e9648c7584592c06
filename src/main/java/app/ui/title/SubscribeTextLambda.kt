/*
 * Draws Subscribe on one line at the inherited text size, cut off with an ellipsis when the space
 * is too narrow.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal object SubscribeTextLambda {
  @Composable
  operator fun invoke(scope: RowScope) {
    Text(
      text = "Subscribe",
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
  }
}
