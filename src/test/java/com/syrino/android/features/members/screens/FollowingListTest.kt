package com.syrino.android.features.members.screens

import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Whom a member follows: the following count on their profile opens the list of all the members they follow. */
@RunWith(RobolectricTestRunner::class)
class FollowingListTest {
    @Test
    fun followingCountListsEveryFollowedMember() = StartHarness(java.io.File("target/i40-shots/following")).use {
        val chat = ChatSession(it)
        val (_, bob) = chat.member("Bob")
        for (name in listOf("carl", "dora", "eve")) {
            chat.api("POST", "networks/${chat.network}/current_user/follows", "Bearer $bob", """{"member_id":${chat.member(name).first}}""")
        }
        chat.member("ann")
        chat.signIn("ann")
        ProfileScreens.openFromSearch(it, "Bob", "following")
        check(it.shows("3")) { ProfileScreens.texts(it).toString() }
        it.click("3")
        val names = listOf("carl Start", "dora Start", "eve Start")
        it.step("following", stableMs = 1_000) { names.all { n -> it.shows(n) } }
        assertTrue(ProfileScreens.texts(it).toString(), names.all { n -> it.shows(n) })
    }
}
