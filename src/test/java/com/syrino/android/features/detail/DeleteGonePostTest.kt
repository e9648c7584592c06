package com.syrino.android.features.detail

import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.models.User
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The menu's error path: deleting my post that is already gone from the server shows the server's refusal as the app's error toast. */
@RunWith(RobolectricTestRunner::class)
class DeleteGonePostTest {
    @Test
    fun deletingAPostGoneFromTheServerShowsItsMessage() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("jade")
        val post = it.server.createPost(network, User.current().id, "Old news")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Old news")
        // Meanwhile the post is deleted elsewhere (on the web).
        val gone = (URL(it.server.url + "networks/$network/posts/$post").openConnection() as HttpURLConnection)
            .apply { requestMethod = "DELETE"; setRequestProperty("Authorization", "Bearer ${AppSession.userToken}") }
        check(gone.responseCode < 400)

        PostScreens.menu(it)
        it.click(it.string("more_down_arrow"))
        it.settle(stableMs = 1_000)
        it.click(it.activity.getString(R.string.delete_post_template, it.string("quick_post")))
        it.settle(15_000, 1_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Post not found", ShadowToast.getTextOfLatestToast())
    }
}
