package com.syrino.android.features.drawer.pages

import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A host taps the drawer's quick create Create a collection row: the page that makes a collection opens. */
@RunWith(RobolectricTestRunner::class)
class QuickCreateCollectionRowTest {
    @Test
    fun quickCreateACollection() = StartHarness().use { start ->
        val network = signInAsHost(start, "hedy")
        assertEquals(start.server.url + "web/networks/$network/settings/collections/new", webPage(start, "Quick Create Collection Navigation Item"))
    }
}
