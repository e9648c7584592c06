package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Joining a space whose plan is nonpaid from inside the app: the plan page's Access starts internal onboarding, whose
 * membership status goes on to the nonpaid buy screen; it shows the server's unpaid answer and asks the status again,
 * and once the test's own call marks the purchase paid, the status lets the member in.
 */
@RunWith(RobolectricTestRunner::class)
class JoinNonpaidSpaceTest {
    @Test
    fun planPageAccessJoinsThroughTheNonpaidScreen() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 0, "month", space)
        it.server.setBundlePricing(bundle, "nonpaid")
        val member = it.signUp("noa@example.com", "noa-password", "noa")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.signInAs("noa@example.com", "noa-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        val access = it.string("access")
        it.settle { it.shownFragments().any { f -> f is InternalPlanAboutFragment } && it.shows(access) }
        it.click(access) // the status of a gateless nonpaid bundle goes straight on to the nonpaid buy screen
        val unpaid = it.string("last_payment_requires_extra_authorization")
        it.settle(30_000, 100) { ShadowToast.getTextOfLatestToast() == unpaid }
        assertEquals(unpaid, ShadowToast.getTextOfLatestToast())
        val summary = JSONObject(it.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(1, summary.getJSONObject("pending").getInt("total_count"))

        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        val status = { it.shownFragments().any { f -> f is InternalMembershipStatusFragment } }
        it.settle(30_000, 1_000) { User.current().hasAcquiredBundle(bundle) && status() && it.shows(it.string("enter_network")) }
        it.step("nonpaid-joined", 0)
        assertTrue(it.shownFragment(), User.current().hasAcquiredBundle(bundle) && it.shows(it.string("enter_network")))
        assertTrue(JSONObject(it.call("GET", "networks/$network/spaces/$space", auth, "")).getJSONObject("solme_bex").getBoolean("is_member"))
    }
}
