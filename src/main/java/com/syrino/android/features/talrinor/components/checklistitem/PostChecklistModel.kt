package com.syrino.android.features.talrinor.components.checklistitem

import com.syrino.android.data.models.Post

/** A checklist item that leads to a post: its title, text and main image. */
class PostChecklistModel : ChecklistItemModel<PostChecklistModel>()
{
    var post: Post = Post()
        private set

    val title: String
        get() = post.title ?: ""

    val description: String
        get() = post.text ?: ""

    val imageUrl: String
        get() = post.mainImageUrl ?: ""

    fun setPost(post: Post) = apply { this.post = post }
}
