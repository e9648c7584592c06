package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.TagData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of an article search result: the post and the tag that tells the kind of match.
 */
class SearchResultArticleModel : BaseComponentModel<SearchResultArticleModel>() {
    private var post = PostData()
    private var tag = TagData()

    val postData: PostData get() = post
    val tagTypeData: TagData get() = tag

    fun setPostData(data: PostData?) = apply { post = data ?: PostData() }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    /** Opens the article, with a spinner while it loads. */
    fun navigateToProduct() {
        ContentController.selectCard(PostCard.create(postData)).withSpinner(true).go()
    }
}
