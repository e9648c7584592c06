package com.syrino.android.features.notifications.screens

import com.syrino.android.app.navigation.bottom.TabAdapter
import com.syrino.android.start.StartHarness
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Who's in a notification: two members cheered the user's post; their one notification, tapped, lists both. */
@RunWith(RobolectricTestRunner::class)
class NotificationMembersTest {
    @Test
    fun groupedNotificationListsItsMembers() = StartHarness(java.io.File("target/i39-shots/notification-members")).use { start ->
        val network = start.server.networkId()
        val ann = start.signUp("ann@example.com", "ann-password", "ann").getJSONObject("access_token").getString("token")
        val post = JSONObject(start.call("POST", "networks/$network/posts", "Bearer $ann", """{"text":"Garden day on Sunday"}""")).getLong("id")
        for (name in listOf("bob", "carl")) {
            start.call("POST", "networks/$network/posts/$post/cheers",
                "Bearer " + start.signUp("$name@example.com", "x-password", name).getJSONObject("access_token").getString("token"), "{}")
        }
        start.signInAs("ann@example.com", "ann-password")
        start.clickTab(TabAdapter.NOTIFICATIONS_POSITION)
        start.step("list", 30_000, 1_000) { start.shows("carl Start and bob Start cheered your post") }

        start.click("carl Start and bob Start cheered your post")
        start.step("members", 30_000, 1_000) { start.shows("bob Start") && !start.shows("cheered your post") }
        assertTrue("both listed", start.shows("bob Start") && start.shows("carl Start"))
    }
}
