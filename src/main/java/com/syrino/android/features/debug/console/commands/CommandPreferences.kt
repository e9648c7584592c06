/*
 * Implements the "pref" debug console command, which lists, inspects, deletes or writes shared
 * preference entries through SharedPrefUtil. execute checks the flags in a fixed order, and only
 * the first match runs, so flag precedence follows that order. Actions that need a key go through
 * withKeyName, and the write actions also go through getNewValue, so a missing argument prints an
 * error instead of calling the action. If no known flag matches, the usage text is printed.
 */
package com.syrino.android.features.debug.console.commands

import android.content.Context
import com.syrino.android.features.debug.console.DebugConsoleCommand
import com.syrino.android.features.debug.console.DebugConsoleInput
import com.syrino.android.features.debug.console.DebugConsoleOutput
import com.syrino.android.models.utils.SharedPrefUtil

class CommandPreferences(
    output: DebugConsoleOutput)
    : DebugConsoleCommand(output)
{
    /**
     * The key is the first positional argument; with none, an error line is printed and method is
     * not called.
     */
    fun withKeyName(input: DebugConsoleInput, method: (String) -> Unit) {
        if (input.hasArguments) {
            method(input.arguments.first())
        }
        else {
            errorln("Missing shared preference key name")
        }
    }

    /** Passes the second argument (the new preference value) to [method]. */
    fun getNewValue(input: DebugConsoleInput, method: (String) -> Unit) {
        // At least two arguments are needed because index 0 holds the key, so "pref --int count"
        // reports a missing value.
        if (input.argumentsCount > 1) {
            method(input.arguments[1])
        }
        else {
            errorln("Missing shared preference new value")
        }
    }

    override fun execute(context: Context, input: DebugConsoleInput) {
        // Listing comes first in precedence, so "-lr" lists every key with its value instead of
        // reading a single key.
        if (input.hasFlag('l', "list")) {
            val printValue = input.hasFlag('r', "read")
            val keys = SharedPrefUtil.getAllKeys()

            keys.forEach {
                writeln(it)

                if (printValue) {
                    // Each value is printed on its own line under its key, followed by a blank
                    // line.
                    successln(" =" + SharedPrefUtil.getValue(it))
                    newLine()
                }
            }
        }
        else if (input.hasFlag('t', "type")) {
            // The result is the stored value's simple class name, or the text "null" when getValue
            // returns null, because toString on a null reference yields "null".
            withKeyName(input) { key ->
                writeln(SharedPrefUtil.getValue(key)?.javaClass?.simpleName.toString())
            }
        }
        else if (input.hasFlag('r', "read")) {
            withKeyName(input) { key ->
                writeln(SharedPrefUtil.getValue(key).toString())
            }
        }
        else if (input.hasLongFlag("delete")) {
            // Only the long form is recognized for this and the write actions below; none of them
            // have a short letter.
            withKeyName(input) { key ->
                SharedPrefUtil.remove(key)
            }
        }
        else if (input.hasLongFlag("string")) {
            withKeyName(input) { key ->
                getNewValue(input) { value -> SharedPrefUtil.putString(key, value) }
            }
        }
        else if (input.hasLongFlag("int")) {
            // value.toInt() throws NumberFormatException for text that is not a whole number in
            // Int range, so "pref --int count abc" fails here instead of printing an error.
            withKeyName(input) { key ->
                getNewValue(input) { value -> SharedPrefUtil.putInt(key, value.toInt()) }
            }
        }
        else if (input.hasLongFlag("long")) {
            withKeyName(input) { key ->
                getNewValue(input) { value -> SharedPrefUtil.putLong(key, value.toLong()) }
            }
        }
        else if (input.hasLongFlag("bool")) {
            // toBoolean returns true only for "true" in any letter case; any other text stores
            // false.
            withKeyName(input) { key ->
                getNewValue(input) { value -> SharedPrefUtil.putBoolean(key, value.toBoolean()) }
            }
        }
        else {
            // This usage text is reached whenever none of the flags above is present, including a
            // bare "pref".
            helpUsage("$COMMAND [FLAGS] [Pref Key] ([Pref Value])")

            helpFlags('l', "list", "List Preferences")
            helpFlags('t', "type", "Print preference data type")
            helpFlags('r', "read", "Print preference value")
            helpLongFlag("delete", "Delete preference")
            helpLongFlag("string", "Write string value")
            helpLongFlag("int", "Write int32 value")
            helpLongFlag("long", "Write int64 value")
            helpLongFlag("bool", "Write boolean value")
        }
    }

    companion object {
        const val COMMAND = "pref"
    }
}
