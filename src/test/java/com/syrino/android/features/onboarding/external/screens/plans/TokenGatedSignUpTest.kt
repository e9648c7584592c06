package com.syrino.android.features.onboarding.external.screens.plans

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragment
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new member of a paid network whose plan is token-gated: its card's Access button leads to picking one of the
 * member's linked wallets (Next stays off until one is picked), then to the wallet's confirmation, whose Confirm
 * access buys the plan with that wallet on the server; the server's unpaid answer is shown and the member is not in;
 * once the test's own call marks the purchase paid, Confirm access again reaches the payment success screen and the member is in.
 */
@RunWith(RobolectricTestRunner::class)
class TokenGatedSignUpTest {
    @Test
    fun tokenGatedPlanIsConfirmedWithAPickedWallet() = StartHarness().use { start ->
        val network = start.server.networkId()
        start.server.setPrivacy(network, "paid")
        val bundle = start.server.createBundle(network, "Holders", 0, "month", network)
        start.server.setPlanTokenGate(bundle, "Syrino Token", "10", "0x1111111111111111111111111111111111111111")
        val member = start.signUp("tess@example.com", "tess-password", "Tess")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        start.call("POST", "networks/$network/current_user/wallets", auth,
            """{"message":"{\"address\":\"0x52908400098527886E0F7030069857D2E4169EE7\",\"chainId\":1}","signature":"0x1b","provider":"metamask"}""")
        start.signInAs("tess@example.com", "tess-password")
        val planSelection = { start.shownFragments().any { it is ExternalPlanSelectionFragment } }
        start.settle(30_000, 1_000) { planSelection() || start.shows(start.string("choose_plan")) }
        if (!planSelection()) start.click(start.string("choose_plan"))
        val access = start.string("access")
        start.settle(30_000, 1_000) { planSelection() && start.shows(access) }

        start.click(access)
        val selectWallet = { start.shownFragments().any { it is ExternalSelectWalletFragment } }
        start.settle(30_000, 1_000) { selectWallet() && start.shows("metamask wallet") }
        start.step("token-gated-wallets", 0)
        val next = start.string("next")
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        fun nextButton(): View? {
            var button: View? = all(start.windows().last()).lastOrNull { it is TextView && it.text.toString().trim().equals(next, true) }
            while (button != null && !button.isClickable) button = button.parent as? View
            return button
        }
        assertTrue("Next before a wallet is picked", nextButton()?.isEnabled == false && selectWallet())
        start.click("metamask wallet")
        start.settle(30_000, 500) { nextButton()?.isEnabled == true }
        start.click(next)
        val confirmation = { start.shownFragments().any { it is ExternalWalletConfirmationFragment } }
        val confirm = start.string("confirm_access")
        start.settle(30_000, 1_000) { confirmation() && start.shows(confirm) }
        start.step("token-gated-confirmation", 0)

        start.click(confirm)
        val unpaid = start.string("last_payment_requires_extra_authorization")
        start.settle(30_000, 1_000) { start.dialogTexts().contains(unpaid) }
        start.step("token-gated-unpaid", 0)
        start.clickInDialog(start.string("okay"))
        start.settle(30_000, 500) { confirmation() }
        assertTrue(start.shownFragment() + " " + start.dialogTexts(), confirmation() && !User.current().hasAcquiredBundle(bundle))
        val summary = JSONObject(start.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(1, summary.getJSONObject("pending").getInt("total_count"))

        start.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        start.click(confirm)
        val success = { start.shownFragments().any { it is ExternalPaymentSuccessFragment } }
        start.settle(30_000, 1_000, success)
        start.step("token-gated-paid", 0)
        assertTrue(start.shownFragment() + " " + start.dialogTexts(), success() && User.current().hasAcquiredBundle(bundle))
    }
}
