/*
 * Runs one action on a stored preference key, chosen by mode, and reports through
 * CommandPreferences. Mode 0 prints the class name of the stored value, mode 1 prints the value,
 * and any other mode removes the key.
 */
package app.debug.console

import com.syrino.android.features.debug.console.commands.CommandPreferences
import com.syrino.android.models.utils.SharedPrefUtil

class PrefKeyHandler(
    private val preferences: CommandPreferences,
    private val mode: Int, // 0 = print value type, 1 = print value, else remove
) : (String) -> Unit {
    override fun invoke(key: String) {
        when (mode) {
            0 -> {
                // When getValue returns null, the safe calls stay null and the fallback message is
                // printed instead.
                val simpleName = SharedPrefUtil
                    .getValue(key)
                    ?.javaClass
                    ?.simpleName

                preferences.writeln(simpleName ?: "Simple class name not found!")
            }

            // The string template turns a null value into the text "null".
            1 -> preferences.writeln("${SharedPrefUtil.getValue(key)}")
            else -> {
                SharedPrefUtil.removeValue(key)
                preferences.successln("Deleted $key")
            }
        }
    }
}
