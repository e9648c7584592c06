/*
 * Builds a fresh tracker on each call, with the flag false and a new default ThemeData, so no
 * state is shared.
 */
package app.theme.composables

import com.syrino.android.data.json.ThemeData

object ThemeTrackerFactory : (() -> MNThemeTracker) {
  override fun invoke(): MNThemeTracker {
    return MNThemeTracker(
      hasExecutedAtLeastOnce = false,
      themeData = ThemeData()
    )
  }
}
