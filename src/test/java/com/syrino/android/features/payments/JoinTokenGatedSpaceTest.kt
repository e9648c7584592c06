package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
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
 * Joining a token-gated space from inside the app: its plan page's Access leads to picking one of the member's linked
 * wallets, then to the wallet's confirmation, whose Confirm access buys the plan with that wallet; the server's unpaid
 * answer is shown and the member is not in; once the test's own call marks the purchase paid, confirming joins them.
 */
@RunWith(RobolectricTestRunner::class)
class JoinTokenGatedSpaceTest {
    @Test
    fun walletConfirmationShowsTheUnpaidAnswerAndThePaidOneJoins() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Vault", "paid", 0)
        val bundle = it.server.createBundle(network, "Vault Holders", 0, "month", space)
        it.server.setPlanTokenGate(bundle, "Syrino Token", "10", "0x1111111111111111111111111111111111111111")
        val member = it.signUp("tess@example.com", "tess-password", "Tess")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/current_user/wallets", auth,
            """{"message":"{\"address\":\"0x52908400098527886E0F7030069857D2E4169EE7\",\"chainId\":1}","signature":"0x1b","provider":"metamask"}""")
        it.signInAs("tess@example.com", "tess-password")

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$space/feed")))
        val access = it.string("access")
        it.settle { it.shownFragments().any { f -> f is InternalPlanAboutFragment } && it.shows(access) }
        it.click(access)
        val selectWallet = { it.shownFragments().any { f -> f is InternalSelectWalletFragment } }
        it.settle(30_000, 1_000) { selectWallet() && it.shows("metamask wallet") }
        it.click("metamask wallet")
        it.click(it.string("next"))
        val confirmation = { it.shownFragments().any { f -> f is InternalWalletConfirmationFragment } }
        val confirm = it.string("confirm_access")
        it.settle(30_000, 1_000) { confirmation() && it.shows(confirm) }

        // Confirm access stands below the wallet's card (the heading above shows the same text): the user drags the page up to the button
        it.swipe("Vault Holders", -1_500f)
        it.drawFrames()
        it.click(confirm)
        val unpaid = it.string("last_payment_requires_extra_authorization")
        it.settle(30_000, 1_000) { it.dialogTexts().contains(unpaid) }
        it.clickInDialog(it.string("okay"))
        it.settle(30_000, 500) { confirmation() }
        assertTrue(it.shownFragment() + " " + it.dialogTexts(), confirmation() && !User.current().hasAcquiredBundle(bundle))
        val summary = JSONObject(it.call("GET", "networks/$network/current_user/payments/summary", auth, ""))
        assertEquals(1, summary.getJSONObject("pending").getInt("total_count"))

        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 30L * 86_400_000)
        it.click(confirm)
        it.settle { !confirmation() }
        assertEquals(it.string("you_just_joined_template").format("Vault Holders"), ShadowToast.getTextOfLatestToast())
        assertFalse(it.shownFragment(), confirmation())
        assertTrue(User.current().hasAcquiredBundle(bundle))
        assertTrue(JSONObject(it.call("GET", "networks/$network/spaces/$space", auth, "")).getJSONObject("solme_bex").getBoolean("is_member"))
    }
}
