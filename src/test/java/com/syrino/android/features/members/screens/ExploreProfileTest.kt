package com.syrino.android.features.members.screens

import android.view.View
import android.view.ViewGroup
import app.listeners.AvatarClickListener
import com.syrino.android.features.calnorex.views.fragments.CalnoRexListFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The network members' Explore: a member's avatar in a group opens their card, whose View profile opens their profile. */
@RunWith(RobolectricTestRunner::class)
class ExploreProfileTest {
    @Test
    fun anAvatarsCardOpensTheMembersProfile() = StartHarness(java.io.File("target/i40-shots/explore-profile")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val network = it.server.networkId()
        for ((name, where) in listOf("otto" to "Lisbon", "nora" to null)) {
            val token = it.signUp("$name@example.com", "$name-password", name).getJSONObject("access_token").getString("token")
            if (where != null) it.call("PUT", "networks/$network/current_user", "Bearer $token", """{"location":"$where"}""")
        }
        it.signInAs("nora@example.com", "nora-password")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        val avatar = { it.shownFragments().lastOrNull { f -> f is CalnoRexListFragment }?.view?.let { root -> all(root).firstOrNull { v -> shadowOf(v).onClickListener is AvatarClickListener } } }
        // the explorer redraws as its groups load, which clears a selection made before: a tap that shows no card is made again
        for (tap in 1..3) {
            it.step("explore", stableMs = 1_000) { avatar() != null }
            // the avatars float at random places and sizes, the member's under the placeholders: a touch at its middle may land on a placeholder (whose card shows no View profile), so the member's avatar takes the tap itself
            check((avatar() ?: error(ProfileScreens.texts(it, CalnoRexListFragment::class.java).toString())).performClick())
            it.step("card", timeoutMs = 15_000, stableMs = 1_000) { it.shows(it.string("people_explorer_view_profile")) }
            if (it.shows(it.string("people_explorer_view_profile"))) break
        }
        it.click(it.string("people_explorer_view_profile"))
        val shown = { it.shownFragments().filterIsInstance<LegacyProfileFragment>().lastOrNull()?.let { f -> runCatching { f.person.fullName }.getOrNull() } }
        it.step("profile", stableMs = 1_000) { shown() == "otto Start" }
        assertEquals(ProfileScreens.texts(it).toString(), "otto Start", shown())
    }
}
