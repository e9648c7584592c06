/*
 * Builds ThemeData with DebugThemeDataBuilder's dark button theme, passed to MNTheme as themeData.
 */
package app.dordador.preview

import androidx.compose.runtime.Composable
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.compose.DebugThemeDataBuilder

@Composable
fun DarkButtonThemePreview(): ThemeData = DebugThemeDataBuilder().withDarkButtonTheme().build()
