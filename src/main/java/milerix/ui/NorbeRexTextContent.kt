package milerix.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.Subtitle

/** Restarts [Button] (kind 0) or [Subtitle] (any other kind) with the captured arguments. */
class NorbeRexTextContent(
  val scope: NorbeRexScope,
  val title: MNString,
  val modifier: Modifier,
  val changedBits: Int,
  val extraBits: Int,
  val kind: Int
) {
  /** The captured bits are kept; Compose itself tracks what changed and which defaults apply. */
  @Composable
  operator fun invoke(): Unit = when (kind) {
    // Only kind 0 maps to Button; every other value, including negatives, falls through to
    // Subtitle.
    0 -> scope.Button(title, modifier)
    else -> scope.Subtitle(title, modifier)
  }
}
