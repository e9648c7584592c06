package com.syrino.android.features.members.screens

import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Referrals: a member who joined through another's referral link shows under that member's profile's Referrals, and a tap there opens their profile. */
@RunWith(RobolectricTestRunner::class)
class ReferredMembersTest {
    @Test
    fun referredMemberShowsOnTheReferrersProfile() = StartHarness(java.io.File("target/i40-shots/referred")).use {
        val chat = ChatSession(it)
        val (_, bob) = chat.member("Bob")
        val link = JSONObject(it.call("GET", "networks/${chat.network}/spaces/${chat.network}/referral_link", "Bearer $bob", "")).getString("url")
        val (_, carl) = chat.member("carl")
        it.call("GET", "networks/${chat.network}/spaces/${chat.network}?referral_token=${link.substringAfter("referral_token=")}", "Bearer $carl", "") // carl opened Bob's link
        chat.member("ann")
        chat.signIn("ann")
        ProfileScreens.openFromSearch(it, "Bob", "ambassador_referrals")
        check(it.shows("carl Start")) { ProfileScreens.texts(it).toString() }
        it.click("carl Start")
        val shown = { it.shownFragments().filterIsInstance<LegacyProfileFragment>().lastOrNull()?.let { f -> runCatching { f.person.fullName }.getOrNull() } }
        it.step("carl", stableMs = 1_000) { shown() == "carl Start" }
        assertEquals("carl Start", shown())
    }
}
