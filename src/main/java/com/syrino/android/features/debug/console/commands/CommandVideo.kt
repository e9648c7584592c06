/*
 * Implements the "video" debug console command, which turns one long flag plus an optional
 * argument into a VideoSource and hands it to VideoLauncher. The when block tests the flags in a
 * fixed order, so the first matching flag wins: "video --youtube --mp4 x" builds a YouTube source.
 * Every source flag needs at least one argument, and only the first is used. A missing argument
 * prints an error and returns early. With no known flag, the command prints its usage help
 * instead.
 */
package com.syrino.android.features.debug.console.commands

import android.content.Context
import app.debug.console.VideoLauncher
import com.syrino.android.data.models.VideoSource
import com.syrino.android.features.debug.console.DebugConsoleCommand
import com.syrino.android.features.debug.console.DebugConsoleInput
import com.syrino.android.features.debug.console.DebugConsoleOutput

class CommandVideo(output: DebugConsoleOutput) : DebugConsoleCommand(output)
{
    /**
     * Each branch either assigns source or returns, so Kotlin's definite-assignment check allows
     * the single VideoLauncher call at the end to read it.
     */
    override fun execute(context: Context, input: DebugConsoleInput)
    {
        val source: VideoSource
        when
        {
            input.hasLongFlag(FLAG_MIGHTY) ->
            {
                // The first argument is parsed with toLong(). A non-numeric value such as "abc"
                // throws NumberFormatException, which this method does not catch.
                if (input.hasArguments)
                {
                    source = VideoSource.createSimpleMighty(input.arguments.first().toLong())
                }
                else
                {
                    errorln("External Video Asset ID Required (Int64)")
                    return
                }
            }
            input.hasLongFlag(FLAG_YOUTUBE) ->
            {
                if (input.hasArguments)
                {
                    // For this flag and the MP4, HLS and DASH branches below, the first argument
                    // is passed as an unparsed string, and any later arguments are ignored.
                    source = VideoSource.createSimpleYouTube(input.arguments.first())
                }
                else
                {
                    errorln("YouTube URL Required")
                    return
                }
            }
            input.hasLongFlag(FLAG_MP4) ->
            {
                if (input.hasArguments)
                {
                    source = VideoSource.createSimpleMP4(input.arguments.first())
                }
                else
                {
                    errorln("Direct MP4 URL Required")
                    return
                }
            }
            input.hasLongFlag(FLAG_HLS) ->
            {
                if (input.hasArguments)
                {
                    source = VideoSource.createSimpleHLS(input.arguments.first())
                }
                else
                {
                    errorln("Direct HLS URL Required")
                    return
                }
            }
            input.hasLongFlag(FLAG_DASH) ->
            {
                if (input.hasArguments)
                {
                    source = VideoSource.createSimpleDASH(input.arguments.first())
                }
                else
                {
                    errorln("Direct DASH URL Required")
                    return
                }
            }
            // This flag needs no argument and launches a fixed YouTube source. It returns before
            // the shared launch at the end, so it still prints its own success line.
            input.hasLongFlag(FLAG_RICK) ->
            {
                VideoLauncher(VideoSource.createSimpleYouTube(ROLL_MY_RICK))
                successln("Never Gonna Give You Up...")
                return
            }
            else ->
            {
                // The help is printed when none of the flags tested above is present, including
                // when the command is given no flags at all.
                helpUsage("video --[Type] (...)")
                helpSection("Video Types")
                helpLongFlag(FLAG_MIGHTY, "Mighty Video (Kaltura)")
                helpLongFlag(FLAG_YOUTUBE, "YouTube Video")
                helpLongFlag(FLAG_MP4, "Direct MP4 Video")
                helpLongFlag(FLAG_HLS, "Direct HLS Video")
                helpLongFlag(FLAG_DASH, "Direct DASH Video")
                return
            }
        }

        // Reached only from the branches that assigned source without returning.
        VideoLauncher(source)
    }

    /**
     * The flag constants are the long-flag names passed to hasLongFlag and helpLongFlag, and
     * COMMAND holds the word that names this command.
     */
    companion object
    {
        const val COMMAND = "video"

        const val FLAG_MIGHTY = "mighty"
        const val FLAG_YOUTUBE = "youtube"
        const val FLAG_MP4 = "mp4"
        const val FLAG_HLS = "hls"
        const val FLAG_DASH = "dash"
        const val FLAG_RICK = "rick"

        const val ROLL_MY_RICK = "https://www.youtube.com/watch?v=dQw4w9WgXcQ"
    }
}
