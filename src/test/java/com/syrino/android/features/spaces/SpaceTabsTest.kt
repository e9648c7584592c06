package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.syrino.android.R
import com.syrino.android.features.about.screens.AboutSolmeBexFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A space opened from the drawer shows a tab a feature, and a tap on a tab shows that feature's page; after Back from a
 * course the tabs show again. A member's Members and Events pages show no floating button; the host's shows the space's
 * own (invite, new event), and a tap on it opens that screen; the host's row on the space's About page opens the
 * space's settings page.
 */
@RunWith(RobolectricTestRunner::class)
class SpaceTabsTest {
    @Test
    fun eachTabOpensItsPage() = StartHarness().use {
        val network = it.server.networkId()
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getLong("id")
        it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", bob)
        val course = it.server.createSpace(network, it.server.createCollection(network, "Courses"), "Soil", "public", bob, "course_content", "feed")
        it.server.enableSpaceFlag(course, "autojoin_space")
        it.signInThroughApp("alice")
        it.openDrawer("Garden") { it.shownFragments().any { f -> f is SolmeBexFragment } && it.shows(it.string("members")) }

        it.click(it.string("members"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is SpaceMembersFragment } && it.shows("bob Start") }
        assertTrue("No members page: ${it.shownFragment()}", it.shownFragments().any { f -> f is SpaceMembersFragment } && it.shows("bob Start"))
        assertEquals("Floating buttons (icons) on a member's Members page", emptyList<Int>(), buttons(it).map { b -> icon(b) })

        it.click(it.string("events"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is EventsFragment } }
        assertTrue("No events page: ${it.shownFragment()}", it.shownFragments().any { f -> f is EventsFragment })
        assertEquals("Floating buttons (icons) on a member's Events page", emptyList<Int>(), buttons(it).map { b -> icon(b) })

        // A course opened from here, then Back: the space's tab strip shows its tabs again.
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is TableOfContentsFragment } }
        it.activity.onBackPressed()
        val tabs = { listOf("members", "events", "chat").all { t -> it.shows(it.string(t)) } }
        it.settle(30_000, 1_000) { it.shownFragments().none { f -> f is TableOfContentsFragment } && tabs() }
        assertTrue("No tabs after Back: ${it.shownFragment()}", tabs())
    }

    @Test
    fun theHostsButtonsInviteAndAddAnEvent() = StartHarness().use {
        val network = it.server.networkId()
        val hana = it.signUp("hana@example.com", "hana-password", "hana").getLong("id")
        val orchard = it.server.createSpace(network, it.server.createCollection(network, "Plots"), "Orchard", "public", hana)
        it.signInAs("hana@example.com", "hana-password")
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$orchard/feed")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is SolmeBexFragment && f.spaceId == orchard } && it.shows(it.string("members")) }

        it.click(it.string("members"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is SpaceMembersFragment } && buttons(it).isNotEmpty() }
        assertEquals("Floating buttons (icons) on the host's Members page", listOf(R.drawable.invite_new_24), buttons(it).map { b -> icon(b) })
        it.touch(buttons(it).single())
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is InviteFragment } }
        assertTrue("The invite button opened ${it.shownFragment()}", it.shownFragments().any { f -> f is InviteFragment })
        it.activity.onBackPressed()
        it.settle(30_000, 1_000) { it.shownFragments().none { f -> f is InviteFragment } }

        it.click(it.string("events"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is EventsFragment } && buttons(it).isNotEmpty() }
        assertEquals("Floating buttons (icons) on the host's Events page", listOf(R.drawable.calendar_24), buttons(it).map { b -> icon(b) })
        it.touch(buttons(it).single())
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is WebFragment } }
        assertTrue("The new event button opened ${it.shownFragment()}", it.shownFragments().any { f -> f is WebFragment })
        it.closeWebPage()

        // the host's row on the space's About page opens the space's settings, and its arrow goes back to the About page
        it.clickIcon(R.drawable.more_24)
        it.settle(20_000, 1_000) { it.shownFragments().any { f -> f is AboutSolmeBexFragment } }
        it.scrollTo("Space admin")
        it.click("Space admin")
        it.drawFrames()
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is WebFragment } }
        assertEquals(it.server.url + "web/networks/$network/spaces/$orchard/settings", it.shownFragments().filterIsInstance<WebFragment>().single().payload.targetUrl)
        it.closeWebPage(R.drawable.arrow_back_24)
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is AboutSolmeBexFragment })
    }

    /** The floating buttons shown in the topmost window. */
    private fun buttons(start: StartHarness): List<FloatingActionButton> {
        fun walk(v: View): List<View> = if (!v.isShown) emptyList() else
            listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } } ?: emptyList())
        return walk(start.windows().last()).filterIsInstance<FloatingActionButton>()
    }

    /** The drawable resource that a button's icon is drawn from (0: none, a bare button). */
    private fun icon(button: FloatingActionButton): Int = button.drawable?.let { d -> org.robolectric.Shadows.shadowOf(d).createdFromResId } ?: 0
}
