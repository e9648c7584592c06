package com.syrino.android.features.onboarding.external.screens.plans

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragment
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new member of a paid network signs in with no plan: their status page offers a plan, and its Choose plan opens the
 * app's plan selection, which shows the network's bundle as a
 * card; its Subscribe button leads to the payment confirmation, whose buy the server answers unpaid (the app says so); once
 * the test's own call marks the purchase paid, buying again reaches the payment success screen.
 */
@RunWith(RobolectricTestRunner::class)
class PaidSignUpTest {
    @Test
    fun planCardLeadsToPaymentAndItsAnswer() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "paid")
        val bundle = start.server.createBundle(network, "Members", 900, "month", network)
        val member = start.signUp("cleo@example.com", "cleo-password", "Cleo")
        start.signInAs("cleo@example.com", "cleo-password")
        val planSelection = { start.shownFragments().any { it is ExternalPlanSelectionFragment } }
        // Signed in, the member's status page offers the plan (it had read "Plan not available on Android")
        val status = { start.shownFragments().any { it is ExternalMembershipStatusFragment } }
        start.settle(30_000, 1_000) { status() && start.shows(start.string("choose_plan")) }
        assertTrue(start.shownFragment(), status() && !start.shows(start.string("plan_not_available_on_android")))
        start.click(start.string("choose_plan"))
        val subscribe = start.string("subscribe")
        start.settle(30_000, 1_000) { planSelection() && start.shows(subscribe) }
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val card = all(start.windows().last()).filterIsInstance<TextView>().firstOrNull { it.text.toString() == subscribe }
        assertTrue(start.shownFragment(), planSelection() && card != null && card.height > 0 && start.shows("Members"))

        start.click(subscribe)
        val payment = { start.shownFragments().any { it is ExternalPaymentFragment } }
        start.settle(30_000, 1_000, payment)
        assertTrue(start.shownFragment(), payment())
        start.swipe(start.string("confirm_subscription"), -300f) // the button stands below the window's bottom, under a heading of the same text: the user scrolls up to it
        start.click(start.string("confirm_subscription"))
        start.settle(30_000, 1_000) { start.dialogTexts().isNotEmpty() }
        assertTrue(start.dialogTexts().toString(), start.dialogTexts().contains(start.string("last_payment_requires_extra_authorization")))
        start.clickInDialog(start.string("okay"))
        start.settle(30_000, 500)
        assertTrue(start.shownFragment(), payment() && !User.current().hasAcquiredBundle(bundle))

        start.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        start.swipe(start.string("confirm_subscription"), -300f)
        start.click(start.string("confirm_subscription"))
        val success = { start.shownFragments().any { it is ExternalPaymentSuccessFragment } }
        start.settle(30_000, 1_000, success)
        assertTrue(start.shownFragment() + " " + start.dialogTexts(), success() && User.current().hasAcquiredBundle(bundle))
    }
}
