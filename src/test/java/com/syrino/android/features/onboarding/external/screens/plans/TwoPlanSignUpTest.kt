package com.syrino.android.features.onboarding.external.screens.plans

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentFragment
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragment
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A new member of a paid network signs in with no plan; the network's bundle has two plans, so its card's Choose opens
 * the plan page, whose Buy monthly leads to the payment (the server's unpaid answer, then the test's own paid call and
 * the buy again, to the payment success), with no loading dialog left on the way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // on the default 320x470 screen the body's scroll view shows a 71 px band below the header, too low to hold the card's Choose
class TwoPlanSignUpTest {
    @Test
    fun twoPlanBundleChoosesOnItsPlanPage() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "paid")
        val bundle = start.server.createBundle(network, "Members", 900, "month", network)
        start.server.addPlan(bundle, 9000, "year")
        val member = start.signUp("dora@example.com", "dora-password", "Dora")
        start.signInAs("dora@example.com", "dora-password")
        val planSelection = { start.shownFragments().any { it is ExternalPlanSelectionFragment } }
        start.settle(30_000, 1_000) { planSelection() || start.shows(start.string("choose_plan")) }
        if (!planSelection()) start.click(start.string("choose_plan"))
        start.settle(30_000, 1_000) { planSelection() && start.shows(start.string("choose")) }
        start.click(start.string("choose"))
        start.settle(30_000, 1_000) { start.shows(start.string("buy_monthly")) }
        start.click(start.string("buy_monthly"))
        val payment = { start.shownFragments().any { it is ExternalPaymentFragment } }
        start.settle(30_000, 1_000, payment)
        val spinnerLeft = { start.windows().any { it.findViewById<View>(R.id.spinner_box)?.isShown == true } }
        assertTrue(start.shownFragment(), payment() && !spinnerLeft())

        start.swipe(start.string("confirm_subscription"), -300f) // the button stands below its heading of the same text: the user scrolls up to it
        start.click(start.string("confirm_subscription"))
        start.settle(30_000, 1_000) { start.dialogTexts().isNotEmpty() }
        start.clickInDialog(start.string("okay"))
        start.settle(30_000, 500)
        start.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        start.swipe(start.string("confirm_subscription"), -300f)
        start.click(start.string("confirm_subscription"))
        val success = { start.shownFragments().any { it is ExternalPaymentSuccessFragment } }
        start.settle(30_000, 1_000, success)
        assertTrue(start.shownFragment() + " " + start.dialogTexts(), success() && !spinnerLeft())
    }
}
