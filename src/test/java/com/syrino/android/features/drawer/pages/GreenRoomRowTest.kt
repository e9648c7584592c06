package com.syrino.android.features.drawer.pages

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member of the network's green room (a space of its system collection) finds it atop the drawer; a tap opens it. */
@RunWith(RobolectricTestRunner::class)
class GreenRoomRowTest {
    @Test
    fun greenRoomRowOpensItsSpace() = StartHarness().use { start ->
        val network = start.server.networkId()
        val gil = start.signUp("gil@example.com", "gil-password", "gil").getLong("id")
        start.server.createSpace(network, start.server.createCollection(network, "Groups"), "Garden", "public", gil) // the space the app opens with
        val backstage = start.server.createCollection(network, "Backstage")
        start.server.enableCollectionFlag(backstage, "system_collection")
        val greenRoom = start.server.createSpace(network, backstage, "Green room", "public", gil)
        start.server.enableSpaceFlag(greenRoom, "green_room")
        start.signInAs("gil@example.com", "gil-password")

        start.openDrawer()
        start.click("Green room")
        start.drawFrames()
        val spaces = { all(start.activity.supportFragmentManager).filter { it is SolmeBexFragment && it.isResumed }.map { (it as SolmeBexFragment).spaceId } }
        start.settle { spaces() == listOf(greenRoom) }
        assertEquals(listOf(greenRoom), spaces())
    }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
