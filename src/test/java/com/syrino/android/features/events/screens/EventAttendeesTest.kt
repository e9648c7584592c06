package com.syrino.android.features.events.screens

import android.view.KeyEvent
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.start.StartHarness
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The host's event: "See all RSVPs" opens its attendees, who are listed by their answer; Back goes back to the event. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // on the default 320x470 screen the link stands below the window, where nothing scrolls to it
class EventAttendeesTest {
    @Test
    fun seeAllRsvpsListsWhoIsGoing() = StartHarness().use {
        val (event, _) = EventHostScreens.seed(it, "bob" to "yes")
        EventHostScreens.openAsHost(it, event)
        it.scrollTo(it.string("see_all_rsvps_arrow")) // the link stands below the window's bottom
        it.click(it.string("see_all_rsvps_arrow"))
        it.step("attendees", 30_000, 1_000) { it.shownFragments().any { f -> f is RsvpMembersList } && it.shows("bob Start") }
        assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is RsvpMembersFragment } && it.shows("bob Start"))
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
        it.step("back", 30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } && it.shows(it.string("see_whos_going")) }
        assertTrue("Back left the event: ${it.shownFragment()}", it.shownFragments().any { f -> f is PostDetailFragment } && it.shows(it.string("see_whos_going")))
    }

    /** The event's space can't be loaded (the server answers an error): the loading dialog closes and the error shows. */
    @Test
    fun spaceLoadFailureShowsTheError() = StartHarness().use {
        val (event, _) = EventHostScreens.seed(it, "bea" to "yes", hostName = "hope")
        EventHostScreens.openAsHost(it, event, "hope")
        it.scrollTo(it.string("see_all_rsvps_arrow"))
        it.server.setOutage(500, "Try again")
        it.click(it.string("see_all_rsvps_arrow"))
        val shown = { it.dialogTexts().contains("Try again") && it.shownFragments().none { f -> f is LoadingDialog.LoadingDialogFragment } }
        it.step("error", 30_000, 1_000) { shown() }
        val failure = "${it.shownFragment()} ${it.dialogTexts()}"
        val ok = shown()
        it.server.setOutage(0, "") // the server is shared by the class's cases
        assertTrue("No error: $failure", ok)
    }
}
