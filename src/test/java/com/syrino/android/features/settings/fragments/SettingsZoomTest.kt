package com.syrino.android.features.settings.fragments

import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Zoom: where the network has a Zoom management page, Personal settings > Account > "Manage Zoom" and its button open that page in the app's web screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsZoomTest {
    @Test
    fun manageZoomOpensTheNetworksZoomPage() = StartHarness().use { start ->
        val page = start.server.url + "web/networks/${start.server.networkId()}/zoom"
        start.server.setNetworkSetting(start.server.networkId(), "manage_zoom_link", page)
        seedSpace(start)
        start.signInThroughApp("ivy")
        openPersonalSettings(start)
        start.click(start.string("settings_account"))
        start.settle { start.shownFragments().any { it is SettingsAccountFragment } }
        start.click(start.string("manage_zoom"))
        start.settle { start.shownFragments().any { it is SettingsZoomFragment } }
        start.click(start.string("manage_zoom"))
        start.settle { start.shownFragments().any { it is WebFragment } }

        assertEquals(page, start.shownFragments().filterIsInstance<WebFragment>().single().payload.targetUrl)
    }
}
