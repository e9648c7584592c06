package com.syrino.android.features.onboarding.external.screens.plans

import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A new member of a paid network whose plan is a nonpaid bundle: its card's Access button opens the nonpaid plan's
 * own screen, which buys the bundle on the server; the server's unpaid answer is shown and the member goes on to
 * their membership status, not into the network.
 */
@RunWith(RobolectricTestRunner::class)
class NonpaidSignUpTest {
    @Test
    fun nonpaidPlanCardBuysThroughItsOwnScreen() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "paid")
        val bundle = start.server.createBundle(network, "Guests", 0, "month", network)
        start.server.setBundlePricing(bundle, "nonpaid")
        val member = start.signUp("nora@example.com", "nora-password", "Nora")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        start.signInAs("nora@example.com", "nora-password")
        val planSelection = { start.shownFragments().any { it is ExternalPlanSelectionFragment } }
        start.settle(30_000, 1_000) { planSelection() || start.shows(start.string("choose_plan")) }
        if (!planSelection()) start.click(start.string("choose_plan"))
        val access = start.string("access")
        start.settle(30_000, 1_000) { planSelection() && start.shows(access) }
        start.step("nonpaid-plans", 0)

        start.click(access) // no payment to confirm: the nonpaid plan's own screen buys at once
        val status = { start.shownFragments().any { it is ExternalMembershipStatusFragment } }
        val unpaid = start.string("last_payment_requires_extra_authorization")
        start.settle(30_000, 1_000) { status() && ShadowToast.getTextOfLatestToast() == unpaid }
        start.step("nonpaid-status", 0)
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast())
        assertTrue(start.shownFragment(), status() && !User.current().hasAcquiredBundle(bundle))
        val summary = JSONObject(start.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(1, summary.getJSONObject("pending").getInt("total_count"))
    }
}
