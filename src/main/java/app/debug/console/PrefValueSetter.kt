/*
 * Parses text from the console into the type chosen by mode, writes it under the fixed key with
 * SharedPrefUtil, and echoes what was stored. It is the callback that PrefKeyDispatcher hands to
 * getNewValue.
 */
package app.debug.console

import com.syrino.android.features.debug.console.commands.CommandPreferences
import com.syrino.android.models.utils.SharedPrefUtil

class PrefValueSetter(
    private val key: String,
    private val preferences: CommandPreferences,
    private val mode: Int, // 0 = String, 1 = Int, 2 = Long, else Boolean
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (mode) {
            0 -> {
                SharedPrefUtil.putString(key, value)
                preferences.successln("$key = \"$value\"")
            }

            1 -> {
                // toInt throws NumberFormatException on non-numeric or out-of-range text, so
                // nothing is stored. For example, "3000000000" fails here but passes in mode 2.
                val i = value.toInt()
                SharedPrefUtil.putInteger(key, i)
                preferences.successln("$key = $i (Int32)")
            }

            2 -> {
                val l = value.toLong()
                SharedPrefUtil.putLong(key, l)
                preferences.successln("$key = $l (Int64)")
            }

            else -> {
                // toBoolean never throws. Only "true", in any letter case, gives true, so "yes"
                // stores false.
                val b = value.toBoolean()
                SharedPrefUtil.putBoolean(key, b)
                preferences.successln("$key = $b (Boolean)")
            }
        }
    }
}
