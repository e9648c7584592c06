package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A purchase still to pay, of a bundle whose host asks questions, from Settings > Plans and purchases: its plan
 * page's Status row resumes the member's onboarding at their membership status; going on from there, plan
 * selection lists the network's plans as bundle cards, and buying one there gets the server's unpaid answer,
 * shown as a payment to authorize.
 */
@RunWith(RobolectricTestRunner::class)
class InAppPlanSelectionTest {
    @Test
    fun statusRowResumesOnboardingAndPlanSelectionBuys() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val member = it.signUp("ida@example.com", "ida-password", "ida")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.server.setBundleGates(bundle, "questions_only")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.signInAs("ida@example.com", "ida-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings")))
        it.settle()
        it.click(it.string("settings_plans_and_purchases"))
        it.settle { it.shows("Garden Club") }
        it.click("Garden Club")
        it.settle { it.shows(it.string("status")) }
        it.click(it.string("status"))
        val status = { it.shownFragments().any { f -> f is InternalMembershipStatusFragment } }
        it.settle { status() && it.shows(it.string("continue_questions")) }
        assertTrue(it.shownFragment(), status())

        it.click(it.string("continue_questions"))
        val plans = { it.shownFragments().any { f -> f is InternalPlanSelectionFragment } }
        it.settle { plans() && it.shows(it.string("see_status")) }
        assertTrue(it.shownFragment(), plans() && it.shows("Garden Club"))

        it.click(it.string("see_status")) // the card of a bundle still to pay
        it.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(it.string("last_payment_requires_extra_authorization"), ShadowToast.getTextOfLatestToast())
        val summary = JSONObject(it.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(1, summary.getJSONObject("pending").getInt("total_count"))
    }
}
