package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a poll or quiz search result (post type 31).
 */
class SearchResultPollModel : BaseComponentModel<SearchResultPollModel>() {
    private var poll = PostData()
    private var tag = TagData()

    val pollData: PostData get() = poll
    val tagTypeData: TagData get() = tag

    fun setPollData(data: PostData?) = apply { poll = data ?: PostData() }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    /** Opens the poll, with a spinner while it loads. */
    fun action() {
        ContentController.selectCard(PostCard.create(pollData)).withSpinner(true).go()
    }
}
