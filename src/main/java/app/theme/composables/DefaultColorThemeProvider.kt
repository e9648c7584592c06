/*
 * Supplies a fallback LightColorTheme: when Config.isDebug() returns true it throws an
 * IllegalStateException through error; otherwise it returns one built from a default ThemeData.
 */
package app.theme.composables

import com.syrino.android.app.managers.Config
import com.syrino.android.app.theme.LightColorTheme
import com.syrino.android.data.json.ThemeData

object DefaultColorThemeProvider : () -> LightColorTheme {
    override fun invoke(): LightColorTheme {
        if (Config.isDebug()) {
            val message = "No MNColors provided! Make sure to wrap your content in a MNTheme."
            error(message)
        }
        return LightColorTheme(ThemeData())
    }
}
