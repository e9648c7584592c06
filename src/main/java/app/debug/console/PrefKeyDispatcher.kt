/*
 * Turns a preference key into a prompt for a new value. Invoking it with a key calls
 * CommandPreferences.getNewValue with the console input and a PrefValueSetter bound to that key,
 * and that setter parses and stores whatever text is entered. Modes 0, 1 and 2 are passed to the
 * setter unchanged.
 */
package app.debug.console

import com.syrino.android.features.debug.console.DebugConsoleInput
import com.syrino.android.features.debug.console.commands.CommandPreferences

/**
 * Reads a new value for the given key and stores it with the type chosen by mode.
 */
class PrefKeyDispatcher(
    private val preferences: CommandPreferences,
    private val input: DebugConsoleInput,
    private val mode: Int, // 0 = String, 1 = Int, 2 = Long
) : (String) -> Unit {
    override fun invoke(key: String) {
        // Any mode outside 0 to 2 becomes setter mode 3. For example, mode 7 gives setter mode 3,
        // which PrefValueSetter stores as a Boolean.
        when (mode) {
            0 -> {
                preferences.getNewValue(
                    input,
                    PrefValueSetter(key, preferences, 0)
                )
            }

            1 -> {
                preferences.getNewValue(
                    input,
                    PrefValueSetter(key, preferences, 1)
                )
            }

            2 -> {
                preferences.getNewValue(
                    input,
                    PrefValueSetter(key, preferences, 2)
                )
            }

            else -> {
                // Boolean
                preferences.getNewValue(
                    input,
                    PrefValueSetter(key, preferences, 3)
                )
            }
        }
    }
}
