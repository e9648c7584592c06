/*
 * Holds a size set, a shared scope, an optional header and a required footer, and on invoke
 * composes them top to bottom in one column of width sizes.width. Both lambdas run with the same
 * scope as receiver, and only the footer sits inside the padding.
 */
package milerix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.data.constants.NorbeRexSizes
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope

/** Stacks the optional header above the padded footer, at the width given by [sizes]. */
class MediumLargeLayoutContent(
  val sizes: NorbeRexSizes,
  val scope: NorbeRexScope,
  val header: (@Composable NorbeRexScope.() -> Unit)?,
  val footer: @Composable NorbeRexScope.() -> Unit
) {
  @Composable
  operator fun invoke() {
    Column(
      Modifier.width(sizes.width),
      Arrangement.Top
    ) {
      val headerContent = header
      // A null header is skipped outright, so the footer's column becomes the column's first and
      // only child.
      if(headerContent != null) {
        headerContent(scope)
      }
      // Padding wraps only the footer, so the header spans the full outer width unpadded.
      Column(Modifier.padding(sizes.padding), Arrangement.Top) {
        footer(scope)
      }
    }
  }
}
