package com.syrino.android.features.talrinor

import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The network's welcome checklist (its welcome pins): the main screen's card shows its progress and opens it on a tap. */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistTest {
    @Test
    fun checklistCardOpensTheChecklist() = StartHarness().use { start ->
        val network = start.server.networkId()
        val host = start.signUp("hana@example.com", "hana-password", "Hana").getLong("id")
        start.server.enableSpaceFlag(network, "welcome_checklist")
        start.server.pinPost(start.server.createPost(network, host, "Say hello to the community"), "welcome")
        start.signInThroughApp("noah")

        val card = start.string("welcome_checklist") + " \u00b7 0%"
        start.settle { start.shows(card) }
        start.capture(File("target/welcome-checklist-card.png"))
        assertTrue(start.shownFragment(), start.shows(card))
        start.click(card)
        start.settle { start.shownFragments().any { it is TalriNorFragment } }
        start.capture(File("target/welcome-checklist.png"))
        assertTrue(start.shownFragment(), start.shownFragments().any { it is TalriNorFragment })
    }
}
