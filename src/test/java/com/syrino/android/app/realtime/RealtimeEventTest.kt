package com.syrino.android.app.realtime

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.midetec.fragments.SolmeBexFragment
import com.google.android.material.tabs.TabLayout
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Realtime after sign-in: the app's Pusher joins the user's private channel on this machine's stand-in (signed
 * through pusher/auth), and an event the server pushes there reaches the user through the session's listener.
 */
@RunWith(RobolectricTestRunner::class)
class RealtimeEventTest {
    @Test
    fun userUpdatedEventFromTheServerReachesTheSignedInUser() = StartHarness().use { start ->
        start.signInThroughApp("rhea")
        val user = User.current()
        val subscribed = { Realtime.getChannel(user.channelName)?.let { Realtime.getPrivateChannel(it)?.isSubscribed } == true }
        start.settle(stableMs = 0, done = subscribed)
        assertTrue("subscribed to ${user.channelName}", subscribed())

        start.server.trigger(user.channelName, "user_updated", mapOf("cheered_post_ids" to listOf(42)))
        start.settle(timeoutMs = 10_000, stableMs = 0) { user.hasCheeredPost(42) }
        assertTrue(user.hasCheeredPost(42))
    }

    /**
     * A host changes the network's spaces, collections and tabs on the web while the member's drawer is open, and each
     * change shows in the open drawer as the server tells it; so do the member's own joins and leave on the web, and
     * the left space's open screen goes back to the network's root; a space open on screen shows its tabs reordered,
     * and is left when it is deleted.
     */
    @Test
    @Config(qualifiers = "w360dp-h1000dp") // a tall screen: on the default 320x470 one the collection's last rows stand below the window
    fun hostChangesShowInTheOpenDrawer() = StartHarness().use { start ->
        val network = start.server.networkId()
        val teams = start.server.createCollection(network, "Teams")
        val chess = start.server.createSpace(network, teams, "Chess", "public", 0)
        val rowing = start.server.createSpace(network, teams, "Rowing", "public", 0)
        val tennis = start.server.createSpace(network, teams, "Tennis", "public", 0)
        val token = start.signUp("ivy@example.com", "ivy-password", "ivy").getJSONObject("access_token").getString("token")
        start.signInAs("ivy@example.com", "ivy-password")
        val channel = Network.current().channelName
        start.settle(stableMs = 0) { Realtime.getChannel(channel)?.let { Realtime.getPrivateChannel(it)?.isSubscribed } == true }
        start.openDrawer()
        val shows = { what: String, done: (List<String>) -> Boolean ->
            start.settle(20_000, 0) { start.drawFrames(); done(drawerRows(start)) }
            assertTrue("$what: ${drawerRows(start)}", done(drawerRows(start)))
        }
        shows("the drawer") { it.containsAll(listOf("Chess", "Rowing", "Tennis")) }

        start.server.renameSpace(chess, "Chess Club")
        shows("space renamed") { "Chess Club" in it && "Chess" !in it }
        start.server.deleteSpace(rowing)
        shows("space deleted") { "Rowing" !in it }
        val clubs = start.server.createCollection(network, "Clubs")
        start.server.reorderCollections(network, clubs, teams)
        shows("collection made, put first") { it.indexOf("Clubs") in 0 until it.indexOf("Teams") }
        start.server.renameCollection(clubs, "Circles")
        shows("collection renamed") { "Circles" in it && "Clubs" !in it }
        start.server.reorderSpaces(teams, tennis, chess)
        shows("spaces reordered") { it.indexOf("Tennis") in 0 until it.indexOf("Chess Club") }
        start.server.setTabs(network, "events", "feed", "member_list", "chat") // the network's tabs: the drawer's features
        shows("tabs reordered") { it.indexOf("Events") in 0 until it.indexOf("Feed") }
        // the member's own joins and leave on the web: a space the app holds (Teams' screen showed it), one it doesn't
        val explore = start.string("explore")
        val after = { rows: List<String>, text: String -> rows.getOrNull(rows.indexOf(text) + 1) }
        shows("Teams offers Explore") { after(it, "Chess Club") == explore }
        start.call("POST", "networks/$network/current_user/spaces", "Bearer $token", """{"id":$tennis}""")
        shows("joined: Teams offers no Explore") { after(it, "Chess Club") != explore }
        val golf = start.server.createSpace(network, teams, "Golf", "public", 0)
        start.call("POST", "networks/$network/current_user/spaces", "Bearer $token", """{"id":$golf}""")
        shows("joined: Golf shows") { "Golf" in it }
        start.click("Tennis")
        val onTennis = { start.shownFragments().any { it is SolmeBexFragment && it.spaceId == tennis } }
        start.settle(20_000, 1_000, onTennis)
        start.call("DELETE", "networks/$network/current_user/spaces/$tennis", "Bearer $token", "")
        start.settle(20_000, 1_000) { !onTennis() }
        assertTrue("left: ${start.shownFragment()}", !onTennis())
        start.openDrawer()
        shows("left: Tennis gone") { "Tennis" !in it && "Golf" in it }

        // The member opens Golf: its host reorders its tabs, then deletes it, and the open space shows each.
        start.click("Golf")
        start.drawFrames()
        val tabs = { start.shownFragments().filterIsInstance<SolmeBexFragment>().firstOrNull { it.spaceId == golf }?.view?.let(::tabTexts).orEmpty() }
        start.settle(30_000, 1_000) { "Feed" in tabs() }
        start.server.setTabs(golf, "events", "feed", "member_list", "chat")
        start.settle(20_000, 0) { tabs().indexOf("Events") in 0 until tabs().indexOf("Feed") }
        assertTrue("space's tabs reordered: ${tabs()}", tabs().indexOf("Events") in 0 until tabs().indexOf("Feed"))
        start.server.deleteSpace(golf)
        start.settle(20_000, 0) { start.shownFragments().none { it is SolmeBexFragment && it.spaceId == golf } }
        assertTrue("deleted space left: ${start.shownFragment()}", start.shownFragments().none { it is SolmeBexFragment && it.spaceId == golf })
        start.openDrawer()

        start.server.deleteCollection(clubs)
        start.server.deleteCollection(teams)
        shows("collections deleted") { "Circles" !in it && "Teams" !in it && "Tennis" !in it }
    }

    /** The texts of the space's tabs, in their order on the tab bar. */
    private fun tabTexts(v: View): List<String> = if (v is TabLayout && v.isShown) (0 until v.tabCount).map { i -> texts(v.getTabAt(i)!!.view).joinToString(" ") }
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tabTexts(g.getChildAt(it)) } }.orEmpty()

    private fun texts(v: View): List<String> = listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty())

    /** The texts of the drawer's rows on screen, top to bottom. */
    private fun drawerRows(start: StartHarness): List<String> {
        val drawer = all(start.activity.supportFragmentManager).first { it is NavigationDrawerFragment }.requireView()
        return roots(drawer).flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }.filter { it.boundsInWindow.height > 0 }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { n.boundsInWindow.top to it.text } }
            .sortedBy { it.first }.map { it.second }
    }

    private fun roots(v: View): List<ViewRootForTest> =
        (if (v is ViewRootForTest) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }

    private fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
