/*
 * Draws the string at the given position of a snapshot state list as grey text, so later writes to
 * that list make the item re-read its text.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.StaticColors

class TextItemContent(
  private val items: SnapshotStateList<String>
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int
  ) {
    // The index must lie inside the list; an out-of-range index makes the list lookup throw.
    Text(
      text = items[index],
      color = StaticColors.grey4,
      modifier = Modifier
    )
  }
}
