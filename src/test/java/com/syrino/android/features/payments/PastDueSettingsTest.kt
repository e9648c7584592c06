package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member whose subscription is past due opens Settings: its past-due warning box leads to their billing info. */
@RunWith(RobolectricTestRunner::class)
class PastDueSettingsTest {
    @Test
    fun settingsWarningBoxOpensBilling() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val member = it.signUp("pia@example.com", "pia-password", "pia")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.server.setPurchaseStatus(member.getLong("id"), bundle, "past_due", System.currentTimeMillis() + 86_400_000)
        it.signInAs("pia@example.com", "pia-password")
        it.settle { it.shownFragments().any { f -> f is PastDuePopup } }

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings")))
        val box = it.string("update_billing_info_arrow_template")
        it.settle { it.shows(box) }
        it.step("settings-past-due", 0)
        it.click(box)
        val billing = { it.shownFragments().any { f -> f is SettingsBillingFragment } }
        it.settle { billing() && it.shows(it.string("no_card_on_file")) }
        assertTrue(it.shownFragment(), billing() && it.shows(it.string("no_card_on_file")))
    }
}
