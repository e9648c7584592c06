package com.syrino.android.features.payments

import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.billing.SettingsBillingFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A member whose only subscription is past due opens Settings: its Plans and purchases shows the subscription with its
 * Past due badge, and its past-due warning box leads to their billing info.
 */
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
        // Plans and purchases shows (the user answer had left a past-due purchase out of her subscriptions, so Settings
        // had no such row) and lists Garden Club with its Past due badge
        assertTrue(it.shownFragment(), it.shows(it.string("settings_plans_and_purchases")))
        it.click(it.string("settings_plans_and_purchases"))
        it.settle { it.shownFragments().any { f -> f is SettingsPurchasesFragment } && it.shows("Garden Club") }
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> all(g.getChildAt(i)) } } ?: emptyList())
        val title = all(it.windows().last()).lastOrNull { v -> v is TextView && v.text.toString() == "Garden Club" } ?: error("No Garden Club on ${it.shownFragment()}")
        val row = generateSequence(title) { v -> v.parent as? View }.first { v -> v.id == R.id.container }
        val badge = row.findViewById<View>(R.id.badge).findViewById<TextView>(R.id.title_text_view)
        assertTrue("'${badge.text}'", badge.isShown && badge.text.toString() == it.string("past_due"))
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        val root = { it.shownFragments().any { f -> f is SettingsRootFragment } }
        it.settle { root() && it.shows(box) }

        it.click(box)
        val billing = { it.shownFragments().any { f -> f is SettingsBillingFragment } }
        it.settle { billing() && it.shows(it.string("no_card_on_file")) }
        assertTrue(it.shownFragment(), billing() && it.shows(it.string("no_card_on_file")))
    }
}
