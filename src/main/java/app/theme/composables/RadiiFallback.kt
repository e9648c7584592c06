/*
 * Returns a default MNRadii when no theme provides one; in debug builds check throws
 * IllegalStateException.
 */
package app.theme.composables

import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.MNRadii

object RadiiFallback : (() -> MNRadii) {
  override fun invoke(): MNRadii {
    check(!Config.isDebug) { "No MNRadii provided! Make sure to wrap your content in a MNTheme." }
    return MNRadii()
  }
}
