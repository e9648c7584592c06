/*
 * Supplies a default MNTypography when no theme provides one; debug builds throw
 * IllegalStateException instead of falling back.
 */
package app.theme.composables

import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.MNTypography

object TypographyFallback : (() -> MNTypography) {
  override fun invoke(): MNTypography {
    check(!Config.isDebug) { "No MNTypography provided! Make sure to wrap your content in a MNTheme." }
    return MNTypography()
  }
}
