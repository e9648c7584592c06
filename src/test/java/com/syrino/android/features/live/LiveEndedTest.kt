package com.syrino.android.features.live

import com.syrino.android.features.chat.ChatSession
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
        val session = ChatSession(start)
        val (hank, hankToken) = session.member("hank")
        session.member("vera")
        start.server.addHost(hank, session.network)
        val id = session.api("POST", "networks/${session.network}/spaces/${session.network}/live_spaces", "Bearer $hankToken",
            """{"name":"Short show","should_record":false,"notify_members":true}""").getLong("id")
        session.signIn("vera")
        start.settle { start.shows("Short show") }

        session.api("DELETE", "networks/${session.network}/live_spaces/$id", "Bearer $hankToken")
        start.click("Short show")
        start.settle(stableMs = 500)
        start.launchStarted()
        val ended = start.string("livestream_ended")
        start.settle { start.shows(ended) }
        assertTrue("No ended message: ${start.shownFragment()}", start.shows(ended))
    }
}
