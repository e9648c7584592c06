package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** A subscription set to end at its period's end: its plan page (a purchase-summary link) shows it canceled, and "Resubscribe" renews it on the server, says so and shows it running again. */
@RunWith(RobolectricTestRunner::class)
class ResubscribeTest {
    @Test
    fun resubscribeRenewsTheSubscription() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val member = it.signUp("eli@example.com", "eli-password", "eli")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 10L * 86_400_000)
        it.call("PUT", "networks/$network/current_user/payments/bundles/$bundle?cancel_at_period_end=true", auth, "{}")
        it.signInAs("eli@example.com", "eli-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings/purchase-summary/bundles/$bundle")))
        it.settle { it.shows(it.string("resubscribe")) }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is SettingsPlanFragment })
        it.click(it.string("resubscribe"))
        fun subscription() = JSONObject(it.call("GET", "networks/$network/current_user/payments/bundles/$bundle", auth, "")).getJSONObject("subscription")
        it.settle { !subscription().getBoolean("cancel_at_period_end") }
        assertFalse(subscription().getBoolean("cancel_at_period_end"))
        val resubscribed = it.string("resubscribed_template").format("Garden Club")
        it.settle { ShadowToast.getTextOfLatestToast() == resubscribed && it.shows(it.string("cancel_subscription")) }
        assertEquals(resubscribed, ShadowToast.getTextOfLatestToast())
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is SettingsPlanFragment } && it.shows(it.string("cancel_subscription")))
        assertFalse(it.shows(it.string("switch_to_subscription_template").format(it.string("monthly")))) // one plan: nothing to switch to
    }
}
