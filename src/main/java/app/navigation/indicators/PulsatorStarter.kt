package app.navigation.indicators

import pl.bclogic.pulsator4droid.library.PulsatorLayout

/**
 * Starts the pulsing animation of the given layout.
 */
val PulsatorStarter: (PulsatorLayout) -> Unit = { layout ->
    layout.start()
}
