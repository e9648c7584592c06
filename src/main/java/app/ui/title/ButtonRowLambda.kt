/*
 * Fills a RowScope slot with a nested Row whose single Button is centered vertically; unlike
 * NoOpButtonRowLambda, it passes an inline empty click lambda instead of NoOpClickLambda.
 */
package app.ui.title

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal object ButtonRowLambda {
  @Composable
  operator fun invoke(scope: RowScope) {
    Row(
      verticalAlignment = Alignment.CenterVertically
    ) {
      // Clicking does nothing; the button body is SubscribeButtonText.
      Button(
        onClick = { },
        content = SubscribeButtonText
      )
    }
  }
}
