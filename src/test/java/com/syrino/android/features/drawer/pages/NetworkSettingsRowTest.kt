package com.syrino.android.features.drawer.pages

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A host taps the drawer's network settings row (named Admin or Network settings): the network's settings page opens. */
@RunWith(RobolectricTestRunner::class)
class NetworkSettingsRowTest {
    @Test
    fun networkSettings() = StartHarness().use { start ->
        val network = signInAsHost(start, "hal")
        val row = listOf("network_admin", "network_settings").map(start::string).first { start.scrollTo(it); start.shows(it) }
        assertEquals(start.server.url + "web/networks/$network/settings", webPage(start, row))
    }
}
