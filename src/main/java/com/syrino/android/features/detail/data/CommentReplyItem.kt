package com.syrino.android.features.detail.data

import com.syrino.android.features.content.shared.data.Comment

/**
 * The reply box row: at the end of a comment's thread it replies to [targetComment]; without one
 * it starts a root comment.
 */
class CommentReplyItem(private val targetComment: Comment? = null) : BaseDetailItem() {
    val hasTargetComment: Boolean get() = targetComment != null
    val targetCommentId: Long get() = targetComment?.id ?: -1L

    /** Only to be called when [hasTargetComment]. */
    fun getTargetComment(): Comment = targetComment!!
}
