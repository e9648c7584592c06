package com.syrino.android.features.debug.console

import com.syrino.android.app.models.colors.MNColor

/** Where debug console commands write their text, in colours on the console's dark background. */
interface DebugConsoleOutput {
    fun clear()

    fun write(message: String, foregroundColor: MNColor = MNColor.white, backgroundColor: MNColor = MNColor.black_alpha0)

    fun writeLine(message: String, foregroundColor: MNColor = MNColor.white, backgroundColor: MNColor = MNColor.black_alpha0)

    fun writeLine()
}
