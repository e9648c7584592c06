package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.settings.fragments.SettingsCancelFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Settings > Plans and purchases: a member's paid monthly subscription shows under its sections; its plan page
 * switches it to the annual plan (the server keeps the pending plan) and cancels it at the period's end, whose date
 * its price line then shows.
 */
@RunWith(RobolectricTestRunner::class)
class PlansAndPurchasesTest {
    @Test
    fun planPageSwitchesAndCancelsOnTheServer() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "public", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val annual = it.server.addPlan(bundle, 9000, "year")
        val member = it.signUp("mia@example.com", "mia-password", "mia")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 20L * 86_400_000)
        it.signInAs("mia@example.com", "mia-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings")))
        it.settle()
        it.click(it.string("settings_plans_and_purchases"))
        it.settle { it.shows("Garden Club") }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is SettingsPurchasesFragment })
        assertTrue(it.shows(it.string("upcoming_charges")) && it.shows(it.string("active_subscriptions")))

        it.click("Garden Club")
        it.settle { it.shows(it.string("cancel_subscription")) }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is SettingsPlanFragment })
        assertTrue(it.shows(it.string("plan_details")) && it.shows("$9.00/month"))

        it.click(it.string("switch_to_subscription_template").format(it.string("annually")))
        it.settle { it.shownFragments().any { f -> f is SettingsPlanToggleFragment } }
        it.click(it.string("switch_subscription"))
        it.settle { it.shownFragments().none { f -> f is SettingsPlanToggleFragment } && it.shows(it.string("cancel_subscription")) }
        fun purchase() = JSONObject(it.call("GET", "networks/$network/current_user/payments/bundles/$bundle", auth, ""))
        assertEquals(annual, purchase().getJSONObject("subscription").getJSONObject("pending_plan").getLong("id"))

        it.click(it.string("cancel_subscription"))
        it.settle { it.shownFragments().any { f -> f is SettingsCancelFragment } }
        it.click(it.string("cancel_subscription"))
        it.settle { purchase().getJSONObject("subscription").getBoolean("cancel_at_period_end") }
        assertTrue(purchase().getJSONObject("subscription").getBoolean("cancel_at_period_end"))
        it.settle { it.shownFragments().none { f -> f is SettingsCancelFragment } }
        assertTrue(it.shownFragment(), it.shownFragments().none { f -> f is SettingsCancelFragment })
        assertEquals(it.string("subscription_canceled"), ShadowToast.getTextOfLatestToast())
        // The price line says when it ends, a date in the app's format (it had read the raw timestamp)
        val ends = it.string("subscription_ends_on_template").format("$9.00/month", TimeKeeper.formatMonthDayYear(purchase().getJSONObject("subscription").getString("current_period_end")))
        it.settle { it.shows(ends) }
        assertTrue(it.shownFragment(), it.shows(ends))
    }
}
