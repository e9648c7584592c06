package com.syrino.android.features.search.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.TagData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.profile.screens.AvatarPermissionCallback
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * Model of a comment search result: opening it shows the post scrolled to the comment.
 */
class SearchResultCommentModel : BaseComponentModel<SearchResultCommentModel>() {
    private var comment = CommentData()
    private var tag = TagData()

    val commentData: CommentData get() = comment
    val tagTypeData: TagData get() = tag

    fun setCommentData(data: CommentData?) = apply { comment = data ?: CommentData() }
    fun setTagTypeData(data: TagData?) = apply { tag = data ?: TagData() }

    fun navigateToProduct() {
        ContentController.selectPostId(commentData.postId)
            .withScrollToCommentId(commentData.id)
            .withSpinner(true)
            .withErrorHandler(MNConsumer { AvatarPermissionCallback(7).accept(it) })
            .go()
    }
}
