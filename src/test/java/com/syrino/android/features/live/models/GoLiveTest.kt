package com.syrino.android.features.live.models

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.live.constants.LiveBroadcastRole
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.components.LegacyButtonModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Going live as the ready-to-go screen's button does (the video meeting is a stand-in): the broadcast creates a
 * live space in the network that transmits, and joins its meeting as the creator; the creator leaving ends it,
 * so it stops transmitting and a later join is refused.
 */
@RunWith(RobolectricTestRunner::class)
class GoLiveTest {
    @Test
    fun goLiveJoinsTheNewSessionAndTheCreatorLeavingEndsIt() = StartHarness().use { start ->
        start.signInThroughApp("lola")
        val handler = MBApplication.mainActivity
        val broadcast = LiveBroadcast.create(-1, Network.current().id, LiveBroadcastRole.SPEAKER)
        var meeting: ChimeMeetingData? = null
        var error: CommandError? = null
        broadcast.start(handler, LegacyButtonModel(), { meeting = it }, { error = it })
        start.settle(stableMs = 0) { meeting != null || error != null }
        assertNotNull("go live: ${error?.message}", meeting)
        assertEquals(User.current().id, meeting!!.attendeeId)
        assertTrue(broadcast.liveSpace.isTransmitting && broadcast.isCreator)

        var ended = false
        broadcast.leaveAsSpeaker(onSuccess = { ended = true }, onError = { error = it })
        start.settle(stableMs = 0) { ended || error != null }
        var refreshed = false
        broadcast.liveSpace.refresh(handler, { refreshed = true }, { error = it })
        start.settle(stableMs = 0) { refreshed || error != null }
        assertFalse("ended: ${error?.message}", broadcast.liveSpace.isTransmitting)
        broadcast.joinAsViewer(handler, { meeting = null }, { error = it })
        start.settle(stableMs = 0) { error != null || meeting == null }
        assertEquals(410, error?.status)
    }
}
