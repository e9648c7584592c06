package com.syrino.android.start

import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start: launched from the manifest's launcher, the app boots to the sign-in chooser against the stand-in
 * server. Native graphics, as the start command, also keeps it in a sandbox of its own: the app's objects
 * (App, AppConfig, CommandExecutor) live as long as their sandbox's class loader.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Test
    fun launcherBootsToSignInChooser() = StartHarness().use { start ->
        start.launch()
        start.settle(timeoutMs = 60_000, stableMs = 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
    }
}
