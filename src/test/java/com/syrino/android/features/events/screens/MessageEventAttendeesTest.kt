package com.syrino.android.features.events.screens

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host's event menu: Send message, with Maybe unticked, reaches the members going and not those who said maybe. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // a tall screen: on the default 320x470 one the answers to pick stand below the window
class MessageEventAttendeesTest {
    @Test
    fun messageReachesTheChosenAnswersOnly() = StartHarness().use {
        val (_, tokens) = EventHostScreens.openMenu(it)
        it.click(it.string("send_message"))
        it.step("message", 30_000, 1_000) { it.shows("${it.string("maybe")} (1)") }
        it.click("${it.string("maybe")} (1)")
        it.type(0, "Bring a basket")
        it.settle(stableMs = 500)
        it.click(it.string("send_message"))
        it.step("sent", 15_000, 1_000) { EventHostScreens.notices(it, tokens.getValue("bob")).contains("Bring a basket") }
        assertTrue(EventHostScreens.notices(it, tokens.getValue("bob")).contains("Bring a basket"))
        assertFalse(EventHostScreens.notices(it, tokens.getValue("carl")).contains("Bring a basket"))
    }
}
