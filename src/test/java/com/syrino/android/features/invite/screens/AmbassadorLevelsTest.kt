package com.syrino.android.features.invite.screens

import com.syrino.android.R
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Ambassador levels: a member whose referral joined reaches the network's first level, and the invite screen tells them what the next level takes; a level opens its rewards, whose View referrals lists their referrals. */
@RunWith(RobolectricTestRunner::class)
class AmbassadorLevelsTest {
    @Test
    fun inviteScreenShowsTheNextLevel() = StartHarness(java.io.File("target/i40-shots/ambassador")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val chat = ChatSession(it)
        it.server.enableSpaceFlag(chat.network, "member_invites")
        it.server.enableSpaceFlag(chat.network, "ambassador")
        it.server.setNetworkSetting(chat.network, "ambassador_program", mapOf("levels" to listOf(
            mapOf("id" to 1L, "name" to "Bronze", "minimum_referral" to 1, "reward" to "A sticker"),
            mapOf("id" to 2L, "name" to "Silver", "minimum_referral" to 3, "reward" to "A mug"))))
        val (_, bob) = chat.member("bob")
        val link = JSONObject(it.call("GET", "networks/${chat.network}/spaces/${chat.network}/referral_link", "Bearer $bob", "")).getString("url")
        val (_, carl) = chat.member("carl")
        it.call("GET", "networks/${chat.network}/spaces/${chat.network}?referral_token=${link.substringAfter("referral_token=")}", "Bearer $carl", "") // carl opened bob's link
        chat.signIn("bob")
        it.settle(stableMs = 1_000) { it.shownFragments().none { f -> f is com.syrino.android.ui.screens.PlaceholderFragment } }
        it.openDrawer()
        it.click("Members")
        it.drawFrames()
        it.settle(stableMs = 1_000)
        it.clickIcon(R.drawable.invite_new_24)
        it.step("invite", stableMs = 1_000) { it.shows("Silver") }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("You reached Silver by inviting 3 members."))
        it.click("Bronze") // the levels
        it.step("levels", stableMs = 1_000) { it.shownFragments().any { f -> f is UserLevelFragment } }
        it.click("Bronze") // the level's rewards, whose View referrals lists carl
        it.step("level", stableMs = 1_000) { it.shows(it.string("your_reward")) && it.shows(it.string("ambassador_view_referrals")) }
        it.click(it.string("ambassador_view_referrals"))
        it.step("referrals", stableMs = 1_000) { it.shows("carl Start") }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("carl Start"))
    }
}
