package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A purchase still to pay, of a bundle whose questions the member answered (a bundle with no gates has no Status row to
 * tap: its status shows as text): its plan page's Status row resumes onboarding at the member's
 * status, whose Confirm payment opens the in-app payment screen; its confirm buys on the server and shows the unpaid
 * answer, and once the test's own call marks the purchase paid, confirming again lets the member in and moves on.
 */
@RunWith(RobolectricTestRunner::class)
class InternalPaymentTest {
    @Test
    fun statusConfirmPaymentBuysThroughThePaymentScreen() = StartHarness().use {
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
        it.settle { it.shows(it.string("confirm_payment")) }
        it.click(it.string("confirm_payment"))
        val payment = { it.shownFragments().any { f -> f is InternalPaymentFragment } }
        val confirm = it.string("confirm_subscription")
        it.settle { payment() && it.shows(confirm) }
        it.step("internal-payment", 0)

        it.swipe(confirm, -300f) // the button stands below the window's bottom, under a heading of the same text: the user scrolls up to it
        it.click(confirm)
        val unpaid = it.string("last_payment_requires_extra_authorization")
        it.settle(30_000, 1_000) { it.dialogTexts().contains(unpaid) }
        assertTrue(it.dialogTexts().toString(), it.dialogTexts().contains(unpaid))
        it.clickInDialog(it.string("okay"))
        it.settle(30_000, 1_000) { payment() && it.dialogTexts().isEmpty() && it.shows(confirm) }
        assertTrue(it.shownFragment(), payment() && !User.current().hasAcquiredBundle(bundle))

        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        it.swipe(confirm, -300f)
        it.click(confirm)
        it.settle(30_000, 1_000) { !payment() && User.current().hasAcquiredBundle(bundle) }
        it.step("internal-paid", 0)
        assertTrue(it.shownFragment(), !payment() && User.current().hasAcquiredBundle(bundle))
    }
}
