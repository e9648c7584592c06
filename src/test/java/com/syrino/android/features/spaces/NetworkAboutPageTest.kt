package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.about.screens.AboutNetworkFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The network's About page opens by its link, with no error. */
@RunWith(RobolectricTestRunner::class)
class NetworkAboutPageTest {
    @Test
    fun networkAboutOpensByLinkWithoutError() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("alice")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/about")))
        it.settle(20_000, 1_000) { it.shownFragments().any { f -> f is AboutNetworkFragment } }
        assertTrue("No network About page: ${it.shownFragment()}", it.shownFragments().any { f -> f is AboutNetworkFragment })
        assertEquals(listOf<String>(), SpaceScreens.dialogTexts(it))
    }
}
