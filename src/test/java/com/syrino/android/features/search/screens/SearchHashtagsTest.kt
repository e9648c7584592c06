package com.syrino.android.features.search.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search's start screen: before a term is typed it lists the hashtags the network's posts use, and a tapped hashtag searches for it. */
@RunWith(RobolectricTestRunner::class)
class SearchHashtagsTest {
    @Test
    fun aHighlightedHashtagSearchesForIt() = StartHarness(java.io.File("target/i40-shots/hashtags")).use {
        val chat = ChatSession(it)
        val (_, bob) = chat.member("bob")
        it.call("POST", "networks/${chat.network}/posts", "Bearer $bob", """{"text":"First ripe #tomatoes today"}""")
        chat.member("ann")
        chat.signIn("ann")
        it.clickTab(TabAdapter.SEARCH_POSITION)
        val shown = { ProfileScreens.texts(it, SearchFragment::class.java) }
        it.step("start", stableMs = 1_000) { shown().any { t -> t.trimStart('#') == "tomatoes" } }
        val hashtag = shown().firstOrNull { t -> t.trimStart('#') == "tomatoes" } ?: error(shown().toString())
        it.click(hashtag)
        it.step("found", stableMs = 1_000) { shown().any { t -> t.contains("First ripe") } }
        assertTrue(shown().toString(), shown().any { t -> t.contains("First ripe") })
    }
}
