/*
 * Returns a default MNShapes when none is provided; debug builds fail fast through check with
 * IllegalStateException.
 */
package app.theme.composables

import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.MNShapes

object ShapesFallback : (() -> MNShapes) {
  override fun invoke(): MNShapes {
    check(!Config.isDebug) { "No MNShapes provided! Make sure to wrap your content in a MNTheme." }
    return MNShapes()
  }
}
