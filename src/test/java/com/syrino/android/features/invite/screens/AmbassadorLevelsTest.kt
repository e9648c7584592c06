package com.syrino.android.features.invite.screens

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Ambassador levels: a member whose referral joined reaches the network's first level, and the invite screen tells them what the next level takes; the levels show their image and the reached one Level reached, under a card that reads the member's progress (joined, more to earn the next level); a level opens its rewards, whose View referrals lists their referrals. */
@RunWith(RobolectricTestRunner::class)
class AmbassadorLevelsTest {
    @Test
    fun inviteScreenShowsTheNextLevel() = StartHarness(java.io.File("target/i40-shots/ambassador")).use {
        it.server.createSpace(it.server.networkId(), it.server.createCollection(it.server.networkId(), "Groups"), "Garden", "public", 0) // the home tab shows its space
        val chat = ChatSession(it)
        it.server.enableSpaceFlag(chat.network, "member_invites")
        it.server.enableSpaceFlag(chat.network, "ambassador")
        val image = File("src/main/res/drawable/linkedin_login_54.png").absoluteFile.toPath().toUri().toString() // the levels' image, a local copy as the stand-in gives avatars
        it.server.setNetworkSetting(chat.network, "ambassador_program", mapOf("levels" to listOf(
            mapOf("id" to 1L, "name" to "Bronze", "minimum_referral" to 1, "reward" to "A sticker", "image_url" to image),
            mapOf("id" to 2L, "name" to "Silver", "minimum_referral" to 3, "reward" to "A mug", "image_url" to image))))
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
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("Reach Silver by inviting 3 members."))
        it.click("Bronze") // the levels
        fun shown(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())
        val images = { it.windows().flatMap(::shown).filter { v -> v.id == R.id.badge }.mapNotNull { b -> b.findViewById<ImageView>(R.id.avatar_img_view).takeIf { i -> i.isShown }?.drawable }
            .count { d -> shadowOf(d).createdFromResId != R.drawable.white_rectangle } } // a level row's image badge, loaded
        it.step("levels", stableMs = 1_000) { it.shownFragments().any { f -> f is UserLevelFragment } && images() == 2 }
        assertTrue(ProfileScreens.texts(it).toString(), images() == 2 && it.shows(it.string("level_achieved"))) // each level's image; Bronze, reached, shows Level reached
        fun at(v: View) = IntArray(2).also { a -> v.getLocationOnScreen(a) }
        fun reads(vararg words: String): Boolean = it.windows().flatMap(::shown).filterIsInstance<TextView>().filter { v -> v.width > 0 }.let { tvs -> // the words side by side on one line
            tvs.filter { v -> v.text.toString() == words[0] }.any { first -> words.drop(1).fold<String, View?>(first) { prev, w -> prev?.let { p ->
                tvs.firstOrNull { v -> v.text.toString() == w && at(v)[1] == at(p)[1] && at(v)[0] >= at(p)[0] + p.width } } } != null } }
        assertTrue(ProfileScreens.texts(it).toString(), reads("1", it.string("ambassador_invited_members_joined")) // the card: carl joined; 2 more to earn Silver
            && reads("2", it.string("ambassador_more_to_earn"), "Silver"))
        it.click("Bronze") // the level's rewards, whose View referrals lists carl
        it.step("level", stableMs = 1_000) { it.shows(it.string("your_reward")) && it.shows(it.string("ambassador_view_referrals")) }
        it.click(it.string("ambassador_view_referrals"))
        it.step("referrals", stableMs = 1_000) { it.shows("carl Start") }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("carl Start"))
    }
}
