package com.syrino.android.features.profile.screens

import androidx.compose.ui.semantics.SemanticsActions
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A badge's detail leads to its members: the segment's holders, as the server holds them. */
@RunWith(RobolectricTestRunner::class)
class ProfileBadgeMembersTest {
    @Test
    fun seeMembersShowsTheBadgesHolders() = StartHarness(java.io.File("target/i40-shots/badge-members")).use {
        for (name in listOf("Dana", "Finn")) it.server.giveBadge(it.signUp("$name@example.com", "$name-password", name).getLong("id"), "Awards", "Mentor", "Helps new members")
        it.signUp("Gail@example.com", "Gail-password", "Gail") // holds no badge
        it.signInThroughApp("eli")
        ProfileScreens.openFromSearch(it, "Dana", "follow")
        it.step("badge bar", stableMs = 1_000) { it.shows("Awards") }

        ProfileScreens.badgeBar(it, "Awards").first().config[SemanticsActions.OnClick].action!!.invoke()
        it.step("detail", stableMs = 1_000) { it.shows("See all 2 members") }
        it.click("See all 2 members")
        val names = { ProfileScreens.texts(it, SpaceMembersFragment::class.java).filter { t -> t.endsWith(" Start") }.sorted() }
        it.step("members", stableMs = 1_000) { names().size >= 2 }
        assertEquals(listOf("Dana Start", "Finn Start"), names())
    }
}
