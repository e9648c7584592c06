package com.syrino.android.features.onboarding.external.screens.user.membershipstatus

import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member of a private network whose request to join waits for its hosts signs in and sees the membership status
 * screen, not the main screen; once a host approves the request, the screen, shown again, lets them enter the network,
 * whose auto-join space (General) they are in: the home tab opens on its feed.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipStatusTest {
    @Test
    fun waitingMemberSeesTheStatusUntilApproved() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "private")
        start.server.enableSpaceFlag(start.server.createSpace(network, start.server.createCollection(network, "Spaces"), "General", "public", 0), "autojoin_space")
        val user = start.signUp("cleo@example.com", "cleo-password", "Cleo")
        val token = user.getJSONObject("access_token").getString("token")
        start.call("POST", "networks/$network/current_user/invite_request", "Bearer $token", """{"answers":[]}""")

        start.signInAs("cleo@example.com", "cleo-password")
        start.settle(30_000, 1_000) { start.shownFragments().any { it is ExternalMembershipStatusFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalMembershipStatusFragment })

        start.server.answerInviteRequest(user.getLong("id"), "approved")
        start.leaveAndReturn() // the screen checks the status again as it shows
        start.settle(30_000, 500) { start.shows(start.string("enter_network")) }
        start.click(start.string("enter_network"))
        start.settle(60_000) { start.shownFragments().none { it is ExternalMembershipStatusFragment } }
        assertTrue(start.shownFragment(), start.shownFragment().contains("MainFragment"))
        start.settle(30_000) { start.shownFragments().any { it is ContextualFeedFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is SolmeBexFragment } && start.shownFragments().any { it is ContextualFeedFragment })
    }

    /** The waiting member's Sign out on the status screen signs them out and shows the sign-in chooser. */
    @Test
    fun waitingMemberSignsOut() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "private")
        val token = start.signUp("dina@example.com", "dina-password", "Dina").getJSONObject("access_token").getString("token")
        start.call("POST", "networks/$network/current_user/invite_request", "Bearer $token", """{"answers":[]}""")
        start.signInAs("dina@example.com", "dina-password")
        start.settle(30_000, 1_000) { start.shows(start.string("sign_out")) }
        start.click(start.string("sign_out"))
        start.settle(30_000, 1_000) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        assertTrue(start.shownFragment(), start.shownFragments().any { it is ExternalChooserComposeFragment })
    }
}
