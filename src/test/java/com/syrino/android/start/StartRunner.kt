package com.syrino.android.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): `mvn -B test -Pstart [-Dstart.user=NAME] [-Dstart.out=DIR]`. Starts the
 * stand-in server, launches the app from its manifest's launcher under Robolectric, and after each
 * step prints the fragment shown and writes a PNG of the screen to DIR (default target/start). With
 * start.user, it first makes a space that new members join and NAME@example.com on the server through its
 * sign-up API, then signs in through the app's own sign-in screen and goes on to the main screen, which
 * lands in that space's feed. Only the start profile runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-night-xhdpi")
class StartRunner {
    @Test
    fun start() {
        val out = File(System.getProperty("start.out")?.takeIf { it.isNotBlank() } ?: "target/start")
        val user = System.getProperty("start.user")?.takeIf { it.isNotBlank() }
        val email = "$user@example.com"
        val password = "$user-password"
        StartHarness(out).use { start ->
            if (user != null) {
                // First, as a host does on the web: a space that members join on sign-up, where the home tab lands.
                val network = start.server.networkId()
                start.server.enableSpaceFlag(start.server.createSpace(network, start.server.createCollection(network, "Spaces"), "General", "public", 0), "autojoin_space")
                start.signUp(email, password, user)
            }
            start.launch()
            start.step("launch", timeoutMs = 0)
            start.step("boot", timeoutMs = 60_000)
            if (user == null) return
            start.click(start.string("sign_in"))
            start.step("sign-in")
            start.type(0, email)
            start.type(1, password)
            start.step("credentials", timeoutMs = 0)
            start.click(start.string("sign_in"))
            start.step("signed-in", timeoutMs = 60_000)
            start.step("main", timeoutMs = 60_000, stableMs = 5_000)
        }
    }
}
