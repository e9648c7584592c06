package com.syrino.android.features.onboarding.external.screens.plans

import android.text.Html
import android.view.KeyEvent
import com.syrino.android.features.onboarding.external.screens.ExternalChooserComposeFragment
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.user.membershipstatus.ExternalMembershipStatusFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A newcomer signs up to a paid network through the app's own form: the account is made, and plan selection follows with
 * the network's plan to subscribe to; Back from there leads to their membership status, not the form.
 */
@RunWith(RobolectricTestRunner::class)
class PaidFormSignUpTest {
    @Test
    fun planSelectionFollowsTheForm() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "paid")
        start.server.createBundle(network, "Members", 900, "month", network)
        start.launch()
        start.settle(60_000, 500) { start.shownFragments().any { it is ExternalChooserComposeFragment } }
        start.click(start.string("sign_in"))
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignInFragment } }
        start.click(Html.fromHtml(start.string("create_account_template"), 0).toString())
        start.settle(30_000, 500) { start.shownFragments().any { it is ExternalSignUpFragment } }
        listOf("Ada", "Lovelace", "ada@example.com", "Analytical-Engine1").forEachIndexed(start::type)
        val form = start.shownFragments().filterIsInstance<ExternalSignUpFragment>().single()
        start.settle(30_000, 500) { form.viewModel.passwordStrength != null }

        start.click(start.string("create_account"))
        val planSelection = { start.shownFragments().any { it is ExternalPlanSelectionFragment } }
        start.settle(60_000, 1_000) { planSelection() && start.shows(start.string("subscribe")) }
        assertTrue(start.shownFragment(), planSelection() && start.shows(start.string("subscribe")))

        // The account made, Back leads to the member's status page (it went back to the filled-in form)
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { start.windows().last().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        val status = { start.shownFragments().any { it is ExternalMembershipStatusFragment } }
        start.settle(30_000, 1_000) { status() && start.shows(start.string("choose_plan")) }
        assertTrue(start.shownFragment(), status() && start.shownFragments().none { it is ExternalSignUpFragment })
    }
}
