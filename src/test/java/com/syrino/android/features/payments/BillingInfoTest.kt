package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A purchase's plan page leads to the member's billing info: the stand-in keeps no card. */
@RunWith(RobolectricTestRunner::class)
class BillingInfoTest {
    @Test
    fun planPageOpensBillingInfo() = StartHarness().use {
        val network = it.server.networkId()
        val clubs = it.server.createCollection(network, "Clubs")
        val garden = it.server.createSpace(network, clubs, "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Home Club", 900, "month", garden)
        val member = it.signUp("ada@example.com", "ada-password", "ada")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.server.setPurchasePaid(member.getLong("id"), bundle, System.currentTimeMillis() + 10L * 86_400_000)
        it.signInAs("ada@example.com", "ada-password")
        val planPage = Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings/purchase-summary/bundles/$bundle"))

        it.deliver(planPage)
        it.settle { it.shows(it.string("manage_billing_info")) }
        it.click(it.string("manage_billing_info"))
        it.settle { it.shownFragments().any { f -> f is SettingsBillingFragment } }
        assertTrue(it.shownFragment(), it.shows(it.string("no_card_on_file")))
    }
}
