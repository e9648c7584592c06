/*
 * Draws a grey divider as an item inside the drawer's lazy list, inset to line up with the drawer
 * content, and tags it for UI tests through DividerTestTagSemantics.
 */
package features.drawer.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.DRAWER_CONTENT_START_PADDING

@Composable
fun LazyItemScope.DrawerDividerItem() {
  // The start inset is the shared drawer start padding plus 12.dp, and the vertical padding is
  // 15.5.dp above and 15.dp below, so the item's height is 30.5.dp plus the divider's own
  // thickness.
  Divider(
    modifier = Modifier
      .padding(
        start = DRAWER_CONTENT_START_PADDING + 12.dp,
        top = 15.5.dp,
        end = 12.dp,
        bottom = 15.dp
      )
      .semantics(mergeDescendants = false, DividerTestTagSemantics),
    color = StaticColors.grey3
  )
}
