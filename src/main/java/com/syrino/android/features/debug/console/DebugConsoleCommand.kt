package com.syrino.android.features.debug.console

import android.content.Context
import com.syrino.android.app.models.colors.MNColor

/**
 * A command of the debug console: execute reads the parsed input and writes its results, errors
 * and help to the output.
 */
abstract class DebugConsoleCommand(private val output: DebugConsoleOutput) {
    abstract fun execute(context: Context, input: DebugConsoleInput)

    fun clear() = output.clear()
    fun write(message: String) = output.write(message)
    fun writeln(message: String) = output.writeLine(message)
    fun newLine() = output.writeLine()
    fun errorln(message: String) = output.writeLine(message, MNColor.textWarningColor)
    fun successln(message: String) = output.writeLine(message, MNColor.textSuccessColor)

    fun helpUsage(usage: String) {
        writeln("Usage: $usage")
        newLine()
    }

    fun helpSection(title: String) {
        newLine()
        output.writeLine("$title:", MNColor.grey_7)
    }

    fun helpFlags(short: String, long: String, description: String) = writeln("  -$short, --$long\t$description")
    fun helpFlags(short: Char, long: String, description: String) = helpFlags(short.toString(), long, description)
    fun helpShortFlag(short: String, description: String) = writeln("  -$short\t$description")
    fun helpLongFlag(long: String, description: String) = writeln("  --$long\t$description")
}
