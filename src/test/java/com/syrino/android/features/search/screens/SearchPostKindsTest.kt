package com.syrino.android.features.search.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.features.chat.ChatSession
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.profile.ProfileScreens
import com.syrino.android.start.StartHarness
import android.view.KeyEvent
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search's post results: in the search tab, a term finds an article, a poll and a comment; the comment opens its post, the article and the poll open themselves. */
@RunWith(RobolectricTestRunner::class)
class SearchPostKindsTest {
    @Test
    fun eachPostKindIsFoundAndACommentOpensItsPost() = StartHarness(java.io.File("target/i40-shots/search-kinds")).use {
        val chat = ChatSession(it)
        val (_, bob) = chat.member("bob")
        fun post(body: String) = JSONObject(it.call("POST", "networks/${chat.network}/posts", "Bearer $bob", body)).getLong("id")
        post("""{"type":"article","title":"Tomato guide","text":"Stake them early"}""")
        post("""{"type":"poll","title":"Which tomato grows best?","choices":["Roma","Cherry"]}""")
        val roses = post("""{"text":"Roses in winter"}""")
        it.call("POST", "networks/${chat.network}/posts/$roses/comments", "Bearer $bob", """{"text":"A tomato sauce for the gardeners"}""")
        chat.member("ann")
        chat.signIn("ann")
        it.clickTab(TabAdapter.SEARCH_POSITION)
        it.settle(stableMs = 1_000)
        ProfileScreens.type(it, SearchFragment::class.java, 0, "tomato")
        it.step("found", stableMs = 1_000) { it.shows("Tomato guide") && it.shows("Which tomato grows best?") }
        it.swipe("Which tomato grows best?", -200f) // the comment's row lies below the article's and the poll's
        it.step("comment", stableMs = 1_000) { it.shows("tomato sauce") }
        assertTrue(ProfileScreens.texts(it).toString(), it.shows("Tomato guide") && it.shows("Which tomato grows best?") && it.shows("tomato sauce"))
        it.click("A tomato sauce for the gardeners")
        it.step("opened", 30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } && it.shows("Roses in winter") }
        assertTrue(it.shownFragment(), it.shows("Roses in winter"))
        for (title in listOf("Tomato guide", "Which tomato grows best?")) { // the article and the poll open too
            listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { a -> it.windows().last().dispatchKeyEvent(KeyEvent(a, KeyEvent.KEYCODE_BACK)) }
            it.step("back", stableMs = 1_000) { it.shownFragments().none { f -> f is PostDetailFragment } && it.shows(title) }
            // the swipe to the comment took the article's row up under the search bar: a finger drags the list back
            if (title == "Tomato guide") it.swipe("Which tomato grows best?", 200f)
            it.click(title)
            it.step(title, 30_000, 1_000) { it.shownFragments().any { f -> f is PostDetailFragment } }
            assertTrue(it.shownFragment(), it.shownFragments().any { f -> f is PostDetailFragment })
        }
    }
}
