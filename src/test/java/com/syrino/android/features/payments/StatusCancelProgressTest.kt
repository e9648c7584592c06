package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragment
import com.syrino.android.features.onboarding.internal.screens.user.membershipstatus.InternalMembershipStatusFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * A purchase still to pay, of a bundle whose questions the member answered, resumed at its membership status from its
 * plan page's Status row: the status's Cancel row
 * opens the cancel-progress screen, whose Cancel deletes the member's progress on the server.
 */
@RunWith(RobolectricTestRunner::class)
class StatusCancelProgressTest {
    @Test
    fun statusCancelRowCancelsProgress() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Orchard", "paid", 0)
        val bundle = it.server.createBundle(network, "Orchard Club", 900, "month", space)
        val member = it.signUp("una@example.com", "una-password", "una")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.server.setBundleGates(bundle, "questions_only")
        it.call("POST", "networks/$network/current_user/payments/bundles/$bundle/profile_question_answers", auth, """{"answers":[]}""")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.signInAs("una@example.com", "una-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings")))
        it.settle { it.shows(it.string("settings_plans_and_purchases")) }
        it.click(it.string("settings_plans_and_purchases"))
        it.settle { it.shows("Orchard Club") }
        it.click("Orchard Club")
        it.settle { it.shows(it.string("status")) }
        it.click(it.string("status"))
        val cancel = it.string("cancel_progress_label")
        val status = { it.shownFragments().any { f -> f is InternalMembershipStatusFragment } }
        it.settle { status() && it.shows(it.string("confirm_payment")) && it.shows(cancel) }
        it.step("status-cancel-row", 0)

        it.click(cancel)
        val cancelProgress = { it.shownFragments().any { f -> f is InternalCancelProgressFragment } }
        it.settle { cancelProgress() && it.shows(cancel) }
        it.click(cancel)
        it.settle { ShadowToast.getTextOfLatestToast() == it.string("plan_progress_cancelled") }
        assertEquals(it.string("plan_progress_cancelled"), ShadowToast.getTextOfLatestToast())
        val summary = JSONObject(it.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(0, summary.getJSONObject("pending").getInt("total_count"))
    }
}
