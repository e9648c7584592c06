package app.preview.events

import androidx.compose.runtime.Composable
import com.syrino.android.data.json.ThemeData
import com.syrino.android.ui.compose.DebugThemeDataBuilder

/** Debug theme data with the dark button theme. */
@Composable
internal fun DarkButtonThemeData(): ThemeData =
    DebugThemeDataBuilder().withDarkButtonTheme().build()
