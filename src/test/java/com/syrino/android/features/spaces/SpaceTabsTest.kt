package com.syrino.android.features.spaces

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.events.screens.EventsFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A space opened from the drawer shows a tab a feature, and a tap on a tab shows that feature's page; after Back from a course the tabs show again. */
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

        it.click(it.string("events"))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is EventsFragment } }
        assertTrue("No events page: ${it.shownFragment()}", it.shownFragments().any { f -> f is EventsFragment })

        // A course opened from here, then Back: the space's tab strip shows its tabs again.
        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/spaces/$course/content")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is TableOfContentsFragment } }
        it.activity.onBackPressed()
        val tabs = { listOf("members", "events", "chat").all { t -> it.shows(it.string(t)) } }
        it.settle(30_000, 1_000) { it.shownFragments().none { f -> f is TableOfContentsFragment } && tabs() }
        assertTrue("No tabs after Back: ${it.shownFragment()}", tabs())
    }
}
