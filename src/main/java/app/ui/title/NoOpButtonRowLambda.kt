/*
 * Nested Row holding one vertically centered Button that clicks into NoOpClickLambda.
 */
package app.ui.title

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object NoOpButtonRowLambda {
  @Composable
  operator fun invoke(scope: RowScope) {
    Row(
      verticalAlignment = Alignment.CenterVertically
    ) {
      // The button's content runs in its own RowScope, which is passed on as this to
      // SubscribeTextLambda.
      Button(
        onClick = NoOpClickLambda, content = { SubscribeTextLambda(this) }
      )
    }
  }
}
