/*
 * Draws the close_16 drawable through IconForPreview, for use as a RowScope content slot.
 */
package app.ui.title

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.R
import com.syrino.android.ui.compose.components.title.IconForPreview

internal object CloseIconLambda {
  @Composable
  operator fun invoke(scope: RowScope) {
    IconForPreview(R.drawable.close_16)
  }
}
