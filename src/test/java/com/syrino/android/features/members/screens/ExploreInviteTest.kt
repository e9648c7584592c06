package com.syrino.android.features.members.screens

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.ClickDispatchListener
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The network members' Explore: an empty place among the avatars opens the invite card, whose Invite copies the member's referral link; with no groups, its invite prompt shows the link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp") // a phone's screen, as the screens are judged (the members list now starts under its filter badge)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // one stand-in server for the class: the explorer with no groups is tried before a member gives a location
class ExploreInviteTest {
    @Test
    fun inviteCardCopiesTheReferralLink() = StartHarness(java.io.File("target/i40-shots/explore-invite")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "member_invites") // the host lets members invite
        val otto = it.signUp("otto@example.com", "otto-password", "otto").getJSONObject("access_token").getString("token")
        it.call("PUT", "networks/$network/current_user", "Bearer $otto", """{"location":"Lisbon"}""") // a group of the explorer, with room for more
        val token = it.signUp("nora@example.com", "nora-password", "nora").getJSONObject("access_token").getString("token")
        it.signInAs("nora@example.com", "nora-password")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val place = { it.shownFragments().lastOrNull { f -> f is CalnoRexListFragment }?.view?.let { root -> all(root).firstOrNull { v -> (shadowOf(v).onClickListener as? ClickDispatchListener)?.caseIndex == 11 } } }
        val card = { it.shows(it.string("people_explorer_invite_title")) && it.shows(it.string("people_explorer_invite_description_template")) }
        for (tap in 1..3) { // a group that loads later redraws the explorer and clears the card: the place is tapped again
            it.step("explore", stableMs = 1_000) { place() != null }
            it.touch(place() ?: error(ProfileScreens.texts(it, CalnoRexListFragment::class.java).toString()))
            it.step("card", timeoutMs = 15_000, stableMs = 1_000, done = card)
            if (card()) break
        }
        it.click(it.string("people_explorer_invite_button"))
        val link = JSONObject(it.call("GET", "networks/$network/spaces/$network/referral_link", "Bearer $token", "")).getString("url")
        val clipboard = it.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val copied = { clipboard.primaryClip?.getItemAt(0)?.text?.toString() }
        it.step("copied", stableMs = 500) { copied() == link }
        assertEquals(link, copied())
    }

    @Test
    fun emptyExploreShowsTheReferralLink() = StartHarness().use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Yards"), "Yard", "public", 0) // the home tab shows its space
        val network = it.server.networkId()
        it.server.enableSpaceFlag(network, "member_invites") // the host lets members invite
        val token = it.signUp("vera@example.com", "vera-password", "vera").getJSONObject("access_token").getString("token")
        it.signInAs("vera@example.com", "vera-password")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        val link = JSONObject(it.call("GET", "networks/$network/spaces/$network/referral_link", "Bearer $token", "")).getString("url")
        it.step("empty explore", stableMs = 1_000) { it.shows(it.string("people_explorer_empty_state_title")) && it.shows(link) }
        assertTrue(ProfileScreens.texts(it, CalnoRexListFragment::class.java).toString(), it.shows(it.string("people_explorer_empty_state_title")) && it.shows(link))
    }
}
