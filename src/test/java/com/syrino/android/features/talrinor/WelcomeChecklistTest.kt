package com.syrino.android.features.talrinor

import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.talrinor.views.fragments.TalriNorFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The network's welcome checklist (its welcome pins): the main screen's card shows its progress and opens it on a
 * tap; ticking the last item stores it on the server and shows the completion dialog; the title bar's back arrow
 * closes the checklist, and the card goes away.
 */
@RunWith(RobolectricTestRunner::class)
class WelcomeChecklistTest {
    @Test
    fun completingTheChecklistShowsTheCompletionDialog() = StartHarness().use { start ->
        val network = start.server.networkId()
        val host = start.signUp("hana@example.com", "hana-password", "Hana").getLong("id")
        start.server.enableSpaceFlag(network, "welcome_checklist")
        start.server.pinPost(start.server.createPost(network, host, "Say hello to the community"), "welcome")
        start.signInThroughApp("noah")

        val card = start.string("welcome_checklist") + " \u00b7 0%"
        start.settle { start.shows(card) }
        assertTrue(start.shownFragment(), start.shows(card))
        start.click(card)
        start.settle { start.shownFragments().any { it is TalriNorFragment } }
        val circle = start.view<android.view.ViewGroup>(R.id.checkbox_layout)?.getChildAt(0)
        assertTrue("The item's circle isn't drawn", circle != null && circle.width > 0)
        start.clickIcon(R.drawable.dashed_circle)
        start.settle(stableMs = 1_000) { start.shows(start.string("welcome_template")) }
        assertTrue(start.dialogTexts().toString(), start.dialogTexts().contains(start.string("welcome_template")))
        val items = JSONObject(start.call("GET", "networks/$network/spaces/$network/pins/welcome", "Bearer " + AppSession.userToken, ""))
            .getJSONArray("items")
        assertTrue(items.toString(), items.getJSONObject(0).getBoolean("completed"))

        start.clickInDialog(start.string("close"))
        start.settle(stableMs = 500)
        start.clickIcon(R.drawable.arrow_back_24, finger = true)
        start.settle(stableMs = 1_000) { start.shownFragments().none { it is TalriNorFragment } }
        assertTrue("The title bar's back arrow left the checklist open", start.shownFragments().none { it is TalriNorFragment })
        assertFalse("The completed checklist's card still shows", start.shows(start.string("welcome_checklist") + " \u00b7"))
    }
}
