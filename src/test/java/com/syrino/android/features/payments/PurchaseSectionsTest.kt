package com.syrino.android.features.payments

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.time.TimeKeeper
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Settings > Plans and purchases for a member with six purchases still to pay and one ended subscription: the pending
 * section shows the summary's first five and View more, whose list holds the sixth too, which opens its plan page (its
 * next billing date and its status); the past section shows the ended one, and the active section a past-due one, its
 * row with its Past due badge, and its own View more's list a sixth subscription, past due, with its badge.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseSectionsTest {
    @Test
    fun pendingViewMoreAndPastSection() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Clubs"), "Garden", "paid", 0)
        val names = listOf("Oak", "Elm", "Ash", "Fir", "Yew", "Bay").map { tree -> "$tree Club" }
        val bundles = (names + "Old Club" + "Due Club").map { name -> it.server.createBundle(network, name, 900, "month", space) }
        val subscribed = listOf("Pine", "Palm", "Teak", "Lime", "Late").map { name -> it.server.createBundle(network, "$name Club", 900, "month", space) }
        val member = it.signUp("ada@example.com", "ada-password", "ada")
        val auth = "Bearer " + member.getJSONObject("access_token").getString("token")
        (bundles + subscribed).forEach { b -> it.call("POST", "networks/$network/payments/bundles/$b/buy?plan_id=${b + 1}", auth, "{}") }
        it.server.setPurchaseStatus(member.getLong("id"), bundles[6], "canceled", System.currentTimeMillis() - 86_400_000)
        it.server.setPurchaseStatus(member.getLong("id"), bundles.last(), "past_due", System.currentTimeMillis() + 86_400_000)
        subscribed.dropLast(1).forEach { b -> it.server.setPurchasePaid(member.getLong("id"), b, 0) } // four active, then Due Club, then Late Club past due: the sixth
        it.server.setPurchaseStatus(member.getLong("id"), subscribed.last(), "past_due", System.currentTimeMillis() + 86_400_000)
        it.signInAs("ada@example.com", "ada-password")
        it.settle { it.shownFragments().any { f -> f is PastDuePopup } }

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/app-settings")))
        it.settle { it.shows(it.string("settings_plans_and_purchases")) }
        it.click(it.string("settings_plans_and_purchases"))
        it.settle { it.shows("Old Club") }
        it.step("purchase-sections", 0)
        assertTrue(it.shows(it.string("pending_plans")) && it.shows(it.string("past_subscription")))
        val hidden = names.filter { name -> !it.shows(name) }
        assertTrue(hidden.toString(), hidden.size == 1)
        // The past-due purchase's row shows its Past due badge, laid out within the row (it had shown an empty one)
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> all(g.getChildAt(i)) } } ?: emptyList())
        fun pastDue(name: String) {
            val row = generateSequence(all(it.windows().last()).lastOrNull { v -> v is TextView && v.text.toString() == name } ?: error("No $name on ${it.shownFragment()}")) { v -> v.parent as? View }.first { v -> v.id == R.id.container }
            val badge = row.findViewById<View>(R.id.badge).findViewById<TextView>(R.id.title_text_view)
            val box = { v: View -> IntArray(2).also { a -> v.getLocationInWindow(a) }.let { (x, y) -> Rect(x, y, x + v.width, y + v.height) } }
            assertTrue("$name: '${badge.text}' ${box(badge)} in ${box(row)}", badge.isShown && badge.text.toString() == it.string("past_due") && badge.width > 0 && box(row).contains(box(badge)))
        }
        pastDue("Due Club")
        // The subscriptions section's View more (above the pending section) lists its active then past-due purchases: Late
        // Club, the sixth, shows its Past due badge there (SettingsPurchaseDelegate; the stand-in had listed only active ones)
        val list = { it.shownFragments().any { f -> f is SettingsPurchasesListFragment } }
        it.scrollTo(it.string("pending_plans"))
        it.click(it.string("view_more"))
        it.settle { list() && it.shows("Pine Club") }
        it.scrollTo("Late Club")
        pastDue("Late Club")
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        it.settle { !list() && it.shows("Old Club") }

        it.scrollTo(it.string("past_subscription")) // the pending section's View more, just above the past section
        it.click(it.string("view_more"))
        it.settle { list() && it.shows(hidden.single()) }
        assertTrue(it.shownFragment(), list() && names.all { name -> it.shows(name) })
        it.click(hidden.single())
        it.settle { it.shownFragments().any { f -> f is SettingsPlanFragment } && it.shows(it.string("status")) }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is SettingsPlanFragment } && it.shows(hidden.single()))
        // The pending purchase's own next billing date (not "Jan 1, 1970") and status (the row had shown only its title)
        val pending = bundles[names.indexOf(hidden.single())]
        val end = JSONObject(it.call("GET", "networks/$network/current_user/payments/bundles/$pending", auth, "")).getJSONObject("subscription").getString("current_period_end")
        assertTrue(it.shows(TimeKeeper.formatMonthDayYear(end)) && !it.shows("1970") && it.shows(it.string("subscription_status_past_due")))
    }
}
