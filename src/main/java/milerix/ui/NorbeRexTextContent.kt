package milerix.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.Subtitle
import kotlin.jvm.internal.Lambda

/** Restarts [Button] (kind 0) or [Subtitle] (any other kind) with the captured arguments. */
class NorbeRexTextContent(
  val scope: NorbeRexScope,
  val title: MNString,
  val modifier: Modifier,
  val changedBits: Int,
  val extraBits: Int,
  val kind: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  /**
   * The changed argument is ignored; the call is rebuilt from the captured changedBits with bit 0
   * set, which marks the restart as forced, and updateChangedFlags adjusts those bits before they
   * are passed on.
   */
  override operator fun invoke(composer: Composer, changed: Int): Unit = when (kind) {
    // Only kind 0 maps to Button; every other value, including negatives, falls through to
    // Subtitle.
    0 -> Button(
      scope,
      title,
      modifier,
      composer,
      updateChangedFlags(changedBits or 1),
      extraBits
    )
    else -> Subtitle(
      scope,
      title,
      modifier,
      composer,
      updateChangedFlags(changedBits or 1),
      extraBits
    )
  }
}
