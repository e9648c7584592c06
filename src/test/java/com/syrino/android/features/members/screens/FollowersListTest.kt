package com.syrino.android.features.members.screens

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A member's followers: the follower count on their profile opens the list of those who follow them; a finger on the first
 * row's Follow follows that member on the server (the row lies below the list's title bar, not under it), and a row's name,
 * tapped on the opened row, shows that member's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1000dp") // a tall screen: on the default 320x470 one the counts stand below the window
class FollowersListTest {
    @Test
    fun followerCountListsFollowersAndARowOpensTheirProfile() = StartHarness(java.io.File("target/i40-shots/followers")).use {
        val chat = ChatSession(it)
        val (bob, _) = chat.member("Bob")
        val carl = listOf("carl", "dora").map { name ->
            chat.member(name).also { (_, token) -> chat.api("POST", "networks/${chat.network}/current_user/follows", "Bearer $token", """{"member_id":$bob}""") }.first
        }.first()
        val (ann, annToken) = chat.member("ann")
        chat.signIn("ann")
        ProfileScreens.openFromSearch(it, "Bob", "followers")
        check(it.shows("2")) { ProfileScreens.texts(it).toString() }
        it.click("2")
        it.step("followers", stableMs = 1_000) { it.shows("dora Start") }
        check(it.shows("carl Start") && it.shows("dora Start")) { ProfileScreens.texts(it).toString() }
        fun all(v: View): List<View> = if (!v.isShown) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { i -> all(g.getChildAt(i)) } } ?: emptyList())
        val name = all(it.windows().last()).last { v -> v is TextView && v.text.toString() == "carl Start" }
        var row: View = name
        while (row.id != R.id.content_layout) row = row.parent as View
        val follow = row.findViewById<View>(R.id.follow_button)
        assertTrue("carl's name ${name.width} px wide, Follow reached: ${under(follow)}", name.width > 0 && under(follow) === follow)
        it.touch(follow)
        val followed = { chat.api("GET", "networks/${chat.network}/members/$ann/followed_members", "Bearer $annToken").getJSONArray("items").let { l -> (0 until l.length()).map { i -> l.getJSONObject(i).getLong("id") } } }
        it.settle(stableMs = 500) { carl in followed() }
        assertTrue(followed().toString(), carl in followed())
        it.click("dora Start", finger = true) // opens the row
        it.settle(stableMs = 1_000)
        it.click("dora Start", finger = true)
        val shown = { it.shownFragments().filterIsInstance<LegacyProfileFragment>().lastOrNull()?.let { f -> runCatching { f.person.fullName }.getOrNull() } }
        it.step("dora", stableMs = 1_000) { shown() == "dora Start" }
        assertEquals("dora Start", shown())
    }
}

/** The view a finger on the middle of [view] lands on: the last drawn shown view of its window under that point. */
private fun under(view: View): View {
    val at = IntArray(2).also { view.getLocationInWindow(it) }
    val x = at[0] + view.width / 2
    val y = at[1] + view.height / 2
    fun hit(v: View): View? {
        if (!v.isShown) return null
        val p = IntArray(2).also { v.getLocationInWindow(it) }
        if (x < p[0] || y < p[1] || x >= p[0] + v.width || y >= p[1] + v.height) return null
        (v as? ViewGroup)?.let { g -> for (i in g.childCount - 1 downTo 0) hit(g.getChildAt(i))?.let { h -> return h } }
        return v
    }
    return hit(view.rootView) ?: view.rootView
}
