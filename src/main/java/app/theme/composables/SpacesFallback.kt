/*
 * Returns a default MNSpaces when none is provided; debug builds fail fast through check with
 * IllegalStateException.
 */
package app.theme.composables

import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.MNSpaces

object SpacesFallback : (() -> MNSpaces) {
  override fun invoke(): MNSpaces {
    check(!Config.isDebug) { "No MNSpaces provided! Make sure to wrap your content in a MNTheme." }
    return MNSpaces()
  }
}
