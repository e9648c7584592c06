package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a simple post search result (post type 30).
 */
class SearchResultSimplePostModel : BaseComponentModel<SearchResultSimplePostModel>() {
    private var post = PostData()
    private var tag = TagData()

    val postData: PostData get() = post
    val tagTypeData: TagData get() = tag

    fun setPostData(data: PostData?) = apply { post = data ?: PostData() }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    /** Opens the post, with a spinner while it loads. */
    fun onItemClick() {
        ContentController.selectCard(PostCard.create(postData)).withSpinner(true).go()
    }
}
