package com.syrino.android.app.navigation.deeplink

import android.content.Intent
import android.net.Uri
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Links handed to MainActivity as Android hands them, one after another: the link of the notification the server made for
 * a cheer on the member's post opens the post;
 * a web link on the network's domain, translated by the server, opens a conversation's chat; a link to the conversations
 * list, from that full-screen chat, lands on the chat tab. A notification's link to a post deleted since shows the
 * server's answer in the app's error dialog.
 */
@RunWith(RobolectricTestRunner::class)
class LinksOpenTheirTargetsTest {
    @Test
    fun linksInARowOpenPostChatAndChatTab() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        val bob = it.signUp("bob@example.com", "bob-password", "bob").getJSONObject("access_token").getString("token")
        val lena = "Bearer " + it.signUp("lena@example.com", "lena-password", "lena").getJSONObject("access_token").getString("token")
        it.signInAs("lena@example.com", "lena-password")
        val post = it.server.createPost(space, User.current().id, "Tomatoes are ripe")
        it.call("POST", "networks/$network/posts/$post/cheers", "Bearer $bob", "{}")
        val link = org.json.JSONObject(it.call("GET", "networks/$network/notifications", lena, "")).getJSONArray("items").getJSONObject(0).getString("link")
        val chat = api(it, "networks/$network/conversations", bob, """{"user_ids":[${User.current().id}],"text":"Hi Lena"}""")

        it.deliver(Intent(it.activity, it.activity.javaClass).putExtra("link", link))
        it.settle(30_000, 1_000) { it.shows("Tomatoes are ripe") }
        assertTrue("Post not shown: ${it.shownFragment()}", it.shows("Tomatoes are ripe"))

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("https://lena.example.com/networks/$network/conversations/$chat")))
        val detail = { it.shownFragments().filterIsInstance<BaseConversationDetailFragment>().firstOrNull() }
        it.settle(30_000, 1_000) { detail() != null }
        assertEquals(chat, detail()?.conversation?.id)

        it.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/$network/conversations")))
        it.settle(30_000, 1_000) { it.shownFragments().any { f -> f is ConversationListFragment } }
        assertTrue("Not on the chat tab: ${it.shownFragment()}", it.shownFragments().any { f -> f is ConversationListFragment })
        assertTrue(it.shownFragments().any { f -> f is MainFragment })
    }

    @Test
    fun notificationLinkToADeletedPostShowsTheError() = StartHarness().use {
        val network = it.server.networkId()
        val space = it.server.createSpace(network, it.server.createCollection(network, "Groups"), "Garden", "public", 0)
        val bob = it.signUp("ben@example.com", "ben-password", "ben").getJSONObject("access_token").getString("token")
        val lena = "Bearer " + it.signUp("lea@example.com", "lea-password", "lea").getJSONObject("access_token").getString("token")
        it.signInAs("lea@example.com", "lea-password")
        val post = it.server.createPost(space, User.current().id, "Beans are up")
        it.call("POST", "networks/$network/posts/$post/cheers", "Bearer $bob", "{}")
        val link = org.json.JSONObject(it.call("GET", "networks/$network/notifications", lena, "")).getJSONArray("items").getJSONObject(0).getString("link")
        it.call("DELETE", "networks/$network/posts/$post", lena, "") // deleted on the web before the notification is opened

        it.deliver(Intent(it.activity, it.activity.javaClass).putExtra("link", link))
        it.settle(30_000, 500) { it.dialogTexts().isNotEmpty() }
        assertTrue("${it.dialogTexts()} on ${it.shownFragment()}, link state ${com.syrino.android.app.navigation.deeplink.DeepLinkManager.currentState}",
            it.dialogTexts().containsAll(listOf(it.string("something_went_wrong"), "Post not found")))
        assertTrue(it.shownFragments().none { f -> f is com.syrino.android.features.feed.screens.PostDetailFragment })
    }

    private fun api(start: StartHarness, path: String, token: String, body: String): Long {
        val connection = java.net.URL(start.server.url + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.outputStream.use { o -> o.write(body.toByteArray()) }
        return org.json.JSONObject(connection.inputStream.bufferedReader().use { r -> r.readText() }).getLong("id")
    }
}
