/*
 * Prints application and device identifiers for the debug console command "def", one labelled or
 * bare line per selected item. The help flag takes precedence and prints a usage summary through
 * the inherited help writers. Without help, the long option flags pick which items are printed,
 * and having no flags at all prints every item with labels. The ShortFlags and LongFlags
 * annotation classes only serve as namespaces for the flag name constants that execute compares
 * against the parsed input.
 */
package com.syrino.android.features.debug.console.commands

import android.content.Context
import android.os.Build
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.managers.Config
import com.syrino.android.data.models.User
import com.syrino.android.features.debug.console.DebugConsoleCommand
import com.syrino.android.features.debug.console.DebugConsoleInput
import com.syrino.android.features.debug.console.DebugConsoleOutput

class CommandDefinitions(
    output: DebugConsoleOutput)
    : DebugConsoleCommand(output)
{
    /**
     * SOURCE retention keeps these marker types out of the compiled output; only their companion
     * constants are used.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ShortFlags {
        companion object {
            /**
             * Passed as a String to hasFlag, which compares only its first character against the
             * short flags.
             */
            const val HELP = "h"
            const val TITLE = "t"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class LongFlags {
        companion object {
            const val ALL = "all"
            const val BUILD = "build"
            const val HASH = "hash"
            const val HELP = "help"
            const val ID = "id"
            const val NAME = "name"
            const val PACKAGE = "package"
            const val USER_ID = "id"
            const val VERSION = "version"
        }
    }

    override fun execute(context: Context, input: DebugConsoleInput) {
        // Help is checked first, so "def -h --all" prints only the usage text.
        if (input.hasFlag(ShortFlags.HELP, LongFlags.HELP)) {
            helpUsage("$COMMAND [FLAGS] [OPTIONS]")

            helpSection("General")
            helpFlags(ShortFlags.HELP, LongFlags.HELP, "Command Help")

            helpSection("Flags")
            helpShortFlag(ShortFlags.TITLE, "Prefix definition title")

            helpSection("Options")
            helpLongFlag(LongFlags.ALL, "Print all definitions")
            helpLongFlag(LongFlags.USER_ID, "Application ID")
            helpLongFlag(LongFlags.USER_ID, "User ID")
            helpLongFlag(LongFlags.NAME, "Application name")
            helpLongFlag(LongFlags.PACKAGE, "Package name")
            helpLongFlag(LongFlags.VERSION, "Version name")
            helpLongFlag(LongFlags.BUILD, "Version build")
            helpLongFlag(LongFlags.HASH, "Build fingerprint")
        }
        else {
            val forFlag = input.hasFlag(ShortFlags.TITLE)
            // Labels are printed when -t is given or when no flags are given at all.
            val forList = forFlag || !input.hasFlags
            // Having no flags at all selects every item, while any flag turns selection over to
            // the long options. For example, "def --version" prints the bare version, "def -t
            // --version" prints "Version: " and the version, and "def -t" alone prints nothing
            // because a flag is present but no item is chosen.
            val doAll = input.hasLongFlag(LongFlags.ALL) || !input.hasFlags

            if (doAll || input.hasLongFlag(LongFlags.ID)) {
                if (forList)
                    write("App ID: ")

                writeln("YOUR_APP_ID")
            }

            if (doAll || input.hasLongFlag(LongFlags.USER_ID)) {
                if (forList)
                    write("User ID: ")

                val userId = User.current().id.toString()
                // A user id whose text is "-1" is replaced with a fixed message instead of being
                // printed.
                val message = if (userId == "-1")
                    "Sad version of UNO"
                else
                    userId

                writeln(message)
            }

            if (doAll || input.hasLongFlag(LongFlags.USER_ID)) {
                if (forList)
                    write("Analytics UUID: ")

                writeln(Config.getUuid())
            }

            if (doAll || input.hasLongFlag(LongFlags.NAME)) {
                if (forList)
                    write("Application Name: ")

                writeln(AppUtil.appName)
            }

            if (doAll || input.hasLongFlag(LongFlags.PACKAGE)) {
                if (forList)
                    write("Package Name: ")

                writeln(AppUtil.packageName)
            }

            if (doAll || input.hasLongFlag(LongFlags.VERSION)) {
                if (forList)
                    write("Version: ")

                writeln(AppUtil.version)
            }

            if (doAll || input.hasLongFlag(LongFlags.BUILD)) {
                if (forList)
                    write("Build: ")

                writeln(AppUtil.buildNumber.toString())
            }

            if (doAll || input.hasLongFlag(LongFlags.HASH)) {
                if (forList)
                    write("Fingerprint: ")

                // Build.FINGERPRINT is the Android platform string identifying the device's system
                // build.
                writeln(Build.FINGERPRINT)
            }
        }
    }

    companion object {
        /**
         * Also used as the command name shown in the usage line.
         */
        const val COMMAND = "def"
    }
}
