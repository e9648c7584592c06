package com.syrino.android.features.members.screens

import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's followers: the follower count on their profile opens the list of those who follow them; a row's name, tapped on the opened row, shows that member's profile. */
@RunWith(RobolectricTestRunner::class)
class FollowersListTest {
    @Test
    fun followerCountListsFollowersAndARowOpensTheirProfile() = StartHarness(java.io.File("target/i40-shots/followers")).use {
        val chat = ChatSession(it)
        val (bob, _) = chat.member("Bob")
        for (name in listOf("carl", "dora")) {
            chat.api("POST", "networks/${chat.network}/current_user/follows", "Bearer ${chat.member(name).second}", """{"member_id":$bob}""")
        }
        chat.member("ann")
        chat.signIn("ann")
        ProfileScreens.openFromSearch(it, "Bob", "followers")
        check(it.shows("2")) { ProfileScreens.texts(it).toString() }
        it.click("2")
        it.step("followers", stableMs = 1_000) { it.shows("dora Start") }
        check(it.shows("carl Start") && it.shows("dora Start")) { ProfileScreens.texts(it).toString() }
        it.click("dora Start") // opens the row
        it.settle(stableMs = 1_000)
        it.click("dora Start")
        val shown = { it.shownFragments().filterIsInstance<LegacyProfileFragment>().lastOrNull()?.let { f -> runCatching { f.person.fullName }.getOrNull() } }
        it.step("dora", stableMs = 1_000) { shown() == "dora Start" }
        assertEquals("dora Start", shown())
    }
}
