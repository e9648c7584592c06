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
 * own screen, which buys the bundle on the server; the server's unpaid answer is shown and their membership status sends
 * them back to the plans, not into the network; once the test's own call marks the purchase paid, buying again lets them in.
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
        val unpaid = start.string("last_payment_requires_extra_authorization")
        val seeStatus = start.string("see_status") // the card of a bundle whose purchase waits
        // the unpaid answer, then the membership status, which sends the member of a nonpaid bundle back to the plans
        start.settle(30_000, 1_000) { ShadowToast.getTextOfLatestToast() == unpaid && planSelection() && start.shows(seeStatus) }
        start.step("nonpaid-unpaid", 0)
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast())
        assertTrue(start.shownFragment(), planSelection() && !User.current().hasAcquiredBundle(bundle))
        val summary = JSONObject(start.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(1, summary.getJSONObject("pending").getInt("total_count"))

        start.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        start.click(seeStatus) // buying again: the nonpaid plan's screen, then the status lets the member in
        val status = { start.shownFragments().any { it is ExternalMembershipStatusFragment } }
        val enter = start.string("enter_network")
        start.settle(30_000, 1_000) { status() && start.shows(enter) }
        start.step("nonpaid-in", 0)
        assertTrue(start.shownFragment(), status() && User.current().hasAcquiredBundle(bundle) && start.shows(enter))
    }
}
