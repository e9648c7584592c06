package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A nonpaid bundle's purchase still in progress (its host asks questions): its plan page in Settings > Plans and purchases
 * offers Cancel, which opens the cancel-progress screen; confirming there deletes the member's progress on the server.
 */
@RunWith(RobolectricTestRunner::class)
class CancelProgressTest {
    @Test
    fun planPageCancelsProgress() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 0, "month", space)
        it.server.setBundlePricing(bundle, "nonpaid")
        val member = it.signUp("ida@example.com", "ida-password", "ida")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.server.setBundleGates(bundle, "questions_only")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.signInAs("ida@example.com", "ida-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings")))
        it.settle { it.shows(it.string("settings_plans_and_purchases")) }
        it.click(it.string("settings_plans_and_purchases"))
        it.settle { it.shows("Garden Club") }
        it.click("Garden Club")
        val cancel = it.string("cancel_progress_label")
        it.settle { it.shownFragments().any { f -> f is SettingsPlanFragment } && it.shows(cancel) }
        it.step("plan-page", 0)
        it.click(cancel)
        val cancelProgress = { it.shownFragments().any { f -> f is InternalCancelProgressFragment } }
        it.settle { cancelProgress() && it.shows(cancel) }
        it.step("cancel-progress", 0)
        assertTrue(it.shownFragment(), cancelProgress())

        it.click(cancel)
        it.settle { ShadowToast.getTextOfLatestToast() == it.string("plan_progress_cancelled") }
        assertEquals(it.string("plan_progress_cancelled"), ShadowToast.getTextOfLatestToast())
        val summary = JSONObject(it.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(0, summary.getJSONObject("pending").getInt("total_count"))
    }
}
