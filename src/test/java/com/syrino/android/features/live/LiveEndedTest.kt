package com.syrino.android.features.live

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A live session that ends while its card still shows: a tap on the card opens the live screen, the server refuses
 * the join (410), and the app says that the live stream has ended.
 */
@RunWith(RobolectricTestRunner::class)
class LiveEndedTest {
    @Test
    fun joiningAnEndedSessionSaysItEnded() = StartHarness().use { start ->
        val stage = LiveStage(start, "Short show")
        stage.session.member("vera")
        stage.session.signIn("vera")
        start.settle { start.shows("Short show") }

        stage.session.api("DELETE", "networks/${stage.session.network}/live_spaces/${stage.id}", stage.hostAuth)
        stage.open("Short show")
        val ended = start.string("livestream_ended")
        start.settle { start.shows(ended) }
        assertTrue("No ended message: ${start.shownFragment()}", start.shows(ended))
    }
}
