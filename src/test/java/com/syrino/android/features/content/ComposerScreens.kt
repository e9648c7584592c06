package com.syrino.android.features.content

import android.content.Intent
import android.net.Uri
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.start.StartHarness

/** What the composer tests share: the composer opened by the network's link for a new post in a space. */
internal object ComposerScreens {
    fun open(start: StartHarness, spaceId: Long) {
        start.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("syrino://spaces/${start.server.networkId()}/spaces/$spaceId/posts/new")))
        start.settle(30_000, 1_000) { start.shownFragments().any { f -> f is PostFragment } }
    }
}
