package com.syrino.android.features.detail.data

/**
 * A "load more" row: [count] comments remain in [direction] (0 earlier, 1 later) of the thread of
 * [parentId] (-1 for root comments), at nesting [level] (0 root, 1 reply).
 */
class CommentPagerItem(
    val parentId: Long,
    val level: Int,
    val direction: Int,
    var count: Int,
) : BaseDetailItem()
