/*
 * Composes an optional media slot beside a body in one start-arranged row, sized from sizes. When
 * media is present it gets a fixed width of sizes.mediaWidth. The body column fills the width that
 * remains and is padded inside it. Both lambdas run with the same scope as receiver.
 */
package milerix.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.data.constants.NorbeRexSizes
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope

/** Places the optional media beside the padded body in a single row. */
class SmallLayoutContent(
  val sizes: NorbeRexSizes,
  val scope: NorbeRexScope,
  val media: (@Composable NorbeRexScope.() -> Unit)?,
  val body: @Composable NorbeRexScope.() -> Unit
) {
  @Composable
  operator fun invoke() {
    Row(horizontalArrangement = Arrangement.Start) {
      val mediaContent = media
      // With no media, no width is reserved and the body takes the whole row.
      if(mediaContent != null) {
        Row(Modifier.width(sizes.mediaWidth), Arrangement.Start) {
          mediaContent(scope)
        }
      }
      // Padding comes after fillMaxWidth, so it insets the body within the width left by the
      // media. For example, a 360 row with mediaWidth 80 leaves 280 for the body before padding.
      Column(Modifier.fillMaxWidth().padding(sizes.padding), Arrangement.Top) {
        body(scope)
      }
    }
  }
}
