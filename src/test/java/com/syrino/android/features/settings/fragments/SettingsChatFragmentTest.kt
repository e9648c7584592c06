package com.syrino.android.features.settings.fragments

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Chat settings: where the network lets members choose, Personal settings > Chat, "Private chat" turned off is stored on the server. */
@RunWith(RobolectricTestRunner::class)
class SettingsChatFragmentTest {
    @Test
    fun privateChatSwitchIsSavedOnTheServer() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.enableSpaceFlag(network, "private_chat")
        start.server.enableSpaceFlag(network, "individual_private_chat_control")
        seedSpace(start)
        start.signInThroughApp("isla")
        assertTrue(userOnServer(start).enabledFeatures.privateChat)
        openPersonalSettings(start)
        start.click(start.string("settings_chat"))
        start.settle { start.shownFragments().any { it is SettingsChatFragment } }
        start.click(start.string("private_chat_title"))
        start.settle(stableMs = 1_000) { !userOnServer(start).enabledFeatures.privateChat }

        assertFalse(userOnServer(start).enabledFeatures.privateChat)
    }
}
