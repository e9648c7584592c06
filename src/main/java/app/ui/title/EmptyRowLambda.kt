/*
 * RowScope content slot that draws nothing, leaving the row empty.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object EmptyRowLambda {
  @Composable
  operator fun invoke(scope: RowScope) {
  }
}
