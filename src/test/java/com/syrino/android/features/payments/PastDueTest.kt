package com.syrino.android.features.payments

import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member whose subscription is past due: once the app has reloaded them after signing in, it reminds them with its past-due popup, whose button opens their billing info. */
@RunWith(RobolectricTestRunner::class)
class PastDueTest {
    @Test
    fun pastDueMemberIsRemindedAndSentToBilling() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val bundle = it.server.createBundle(network, "Garden Club", 900, "month", space)
        val member = it.signUp("pia@example.com", "pia-password", "pia")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        it.call("POST", "networks/$network/payments/bundles/$bundle/buy?plan_id=${bundle + 1}", auth, "{}")
        it.server.setPurchaseStatus(member.getLong("id"), bundle, "past_due", System.currentTimeMillis() + 86_400_000)
        it.signInAs("pia@example.com", "pia-password")

        val popup = { it.shownFragments().any { f -> f is PastDuePopup } }
        it.settle(done = popup)
        assertTrue(it.shownFragment(), popup() && it.shows(it.string("not_able_to_process_last_payment")))

        it.click(it.string("update_billing_info"))
        it.settle { it.shownFragments().any { f -> f is SettingsBillingFragment } }
        assertTrue(it.shownFragment(), it.shows(it.string("no_card_on_file")))
    }
}
