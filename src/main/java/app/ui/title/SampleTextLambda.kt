/*
 * Draws one line of text at 24 sp; because maxLines is 1, text wider than the slot is cut off with
 * an ellipsis.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

internal object SampleTextLambda {
  @Composable
  operator fun invoke(scope: RowScope) {
    Text(
      text = "dnfrujgfg rgjuyherguyer",
      fontSize = 24.sp,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1
    )
  }
}
