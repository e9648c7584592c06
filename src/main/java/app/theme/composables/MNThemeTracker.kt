/*
 * Holds ThemeData with the hasExecutedAtLeastOnce flag; the data class gives value equality and
 * copy.
 */
package app.theme.composables

import com.syrino.android.data.json.ThemeData

data class MNThemeTracker(
  val hasExecutedAtLeastOnce: Boolean,
  val themeData: ThemeData
)
