package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import android.view.View
import com.syrino.android.R
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Joining a paid space: its bundle's buy link opens the plan's About page at its checkout, whose "Subscribe" buys it on the
 * server, whose unpaid answer the app shows as a payment still to authorize; once the test's own call marks the
 * purchase paid, buying again joins the member and closes the page.
 */
@RunWith(RobolectricTestRunner::class)
class JoinPaidSpaceTest {
    @Test
    fun unpaidAnswerIsShownAndPaidOneJoins() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val member = it.signUp("noa@example.com", "noa-password", "noa")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.signInAs("noa@example.com", "noa-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/bundles/$bundle/buy")))
        val aboutShown = { it.shownFragments().any { f -> f is InternalPlanAboutFragment } }
        val checkout = it.string("subscription_auto_renew_template").substringBefore("%")
        it.settle { aboutShown() && it.shows(checkout) }
        assertTrue(it.shownFragment(), aboutShown() && it.shows(checkout))

        it.click(it.string("subscribe"))
        it.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(it.string("last_payment_requires_extra_authorization"), ShadowToast.getTextOfLatestToast())
        val summary = JSONObject(it.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(1, summary.getJSONObject("pending").getInt("total_count"))
        assertTrue(aboutShown())
        assertFalse(User.current().hasAcquiredBundle(bundle))

        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        it.click(it.string("subscribe"))
        it.settle { !aboutShown() }
        assertEquals(it.string("you_just_joined_template").format("Garden Club"), ShadowToast.getTextOfLatestToast())
        assertFalse(it.shownFragment(), aboutShown())
        assertTrue(User.current().hasAcquiredBundle(bundle))
        assertTrue(JSONObject(it.call("GET", "networks/$network/spaces/$space", auth, "")).getJSONObject("solme_bex").getBoolean("is_member"))
    }

    /**
     * A space that two bundles open: the drawer's row shows its About page with a card for each; Choose on the
     * two-plan one opens its plan page with no loading dialog left over it (taps went to the spinner), and its buy works.
     */
    @Test
    fun aboutPageCardOpensAUsablePlanPage() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Orchard", "paid", 0)
        it.server.addPlan(it.server.createBundle(network, "Orchard Club", 900, "month", space), 9000, "year")
        it.server.createBundle(network, "Orchard Friends", 500, "month", space)
        it.signUp("ugo@example.com", "ugo-password", "ugo")
        it.signInAs("ugo@example.com", "ugo-password")
        it.openDrawer("Orchard") { it.shows(it.string("choose")) }
        it.swipe(it.string("choose_plan"), -400f) // the cards stand below the window's bottom: the user scrolls past the page's Choose plan to them
        it.click(it.string("choose"))
        val plan = { it.shownFragments().any { f -> f is InternalPlanAboutFragment } }
        it.settle { plan() && it.shows(it.string("buy_monthly")) }
        val spinnerLeft = { it.windows().any { w -> w.findViewById<View>(R.id.spinner_box)?.isShown == true } }
        assertTrue(it.shownFragment(), plan() && !spinnerLeft())
        it.click(it.string("buy_monthly"))
        it.settle { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(it.string("last_payment_requires_extra_authorization"), ShadowToast.getTextOfLatestToast())
    }
}
