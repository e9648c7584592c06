/*
 * Supplies a default MNElevation when no theme provides one; debug builds throw
 * IllegalStateException instead.
 */
package app.theme.composables

import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.MNElevation

object ElevationFallback : (() -> MNElevation) {
  override fun invoke(): MNElevation {
    check(!Config.isDebug) { "No MNElevation provided! Make sure to wrap your content in a MNTheme." }
    return MNElevation()
  }
}
