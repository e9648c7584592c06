package com.syrino.android.features.debug.console

import android.content.Context
import com.syrino.android.features.debug.console.commands.CommandDefinitions
import com.syrino.android.features.debug.console.commands.CommandPreferences
import com.syrino.android.features.debug.console.commands.CommandVideo

/** Runs the lines typed into the debug console with the command they name. */
object DebugConsole {
    private val commands = LinkedHashMap<String, (DebugConsoleOutput) -> DebugConsoleCommand>()

    /** Registers the console's commands by name; debug builds call it once at start. */
    @JvmStatic
    fun setup() {
        commands[CommandDefinitions.COMMAND] = ::CommandDefinitions
        commands[CommandPreferences.COMMAND] = ::CommandPreferences
        commands[CommandVideo.COMMAND] = ::CommandVideo
    }

    @JvmStatic
    fun execute(context: Context, line: String, output: DebugConsoleOutput) {
        val input = DebugConsoleInput.parse(line)
        if (input.command.isBlank()) return
        val command = commands[input.command]
        if (command == null) {
            output.writeLine("Unknown command: ${input.command}. Commands: ${commands.keys.joinToString()}")
            return
        }
        command(output).execute(context, input)
    }
}
