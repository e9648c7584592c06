package com.syrino.android.features.midetec.fragments

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.SolmeBex
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * Opens the composer of a new post of one kind in a space, from the space's create button.
 */
class ComposersLauncher(private val fragment: MBFragment) {
    fun createNewTip(spaceId: Long) = ContentController.createPost(OwnableSpace.get(spaceId))

    fun createNewArticle(spaceId: Long) = ContentController.createArticle(OwnableSpace.get(spaceId))

    fun createNewEvent(spaceId: Long) = ContentController.createEvent(OwnableSpace.get(spaceId))

    // A new poll starts as a percentage poll, the first of the poll kinds.
    fun createNewPoll(spaceId: Long) =
        PostFragment.create(DraftPoll.createForSpace(SolmeBex.get(spaceId), "percentage"), true).show()
}
