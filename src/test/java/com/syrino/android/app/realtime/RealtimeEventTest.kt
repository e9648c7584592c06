package com.syrino.android.app.realtime

import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Realtime after sign-in: the app's Pusher joins the user's private channel on this machine's stand-in (signed
 * through pusher/auth), and an event the server pushes there reaches the user through the session's listener.
 */
@RunWith(RobolectricTestRunner::class)
class RealtimeEventTest {
    @Test
    fun userUpdatedEventFromTheServerReachesTheSignedInUser() = StartHarness().use { start ->
        start.signInThroughApp("rhea")
        val user = User.current()
        val subscribed = { Realtime.getChannel(user.channelName)?.let { Realtime.getPrivateChannel(it)?.isSubscribed } == true }
        start.settle(stableMs = 0, done = subscribed)
        assertTrue("subscribed to ${user.channelName}", subscribed())

        start.server.trigger(user.channelName, "user_updated", mapOf("cheered_post_ids" to listOf(42)))
        start.settle(timeoutMs = 10_000, stableMs = 0) { user.hasCheeredPost(42) }
        assertTrue(user.hasCheeredPost(42))
    }
}
