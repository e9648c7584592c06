package com.syrino.android.features.cheers

import android.view.View
import com.syrino.android.R
import com.syrino.android.features.detail.PostScreens
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.FeedScreens
import com.syrino.android.start.StartHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The cheer toggle's other branch: a second tap on a post the user cheered takes the cheer back on the server. */
@RunWith(RobolectricTestRunner::class)
class CheerToggleTest {
    @Test
    fun secondTapTakesTheCheerBack() = StartHarness().use {
        val network = it.server.networkId()
        it.signInThroughApp("cory")
        val post = it.server.createPost(network, User.current().id, "Second harvest")
        PostScreens.openPost(it, "syrino://spaces/$network/posts/$post", "Second harvest")
        val cheer = it.view<View>(R.id.cheer_button) ?: error("No cheer button: ${it.shownFragment()}")
        val cheerers = { FeedScreens.read(it, "networks/$network/posts/$post/cheers").getJSONArray("items").length() }

        cheer.performClick()
        it.settle(15_000, 1_000) { cheerers() == 1 }
        cheer.performClick()
        it.settle(15_000, 1_000) { cheerers() == 0 }
        assertEquals(0, cheerers())
    }
}
