package com.syrino.android.features.feed.models

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.NorbeRexData
import com.syrino.android.data.models.Tag

/**
 * Card of a quick post (tip or introduction): text with an optional image, link preview or file,
 * marked as a question by a question tag.
 */
class QuickPostCard(feedData: FeedData) : PostCard(feedData) {
    /** Its author, and the owning space's hosts and moderators, may edit or move it. */
    override val canCurrentUserEdit: Boolean get() = isHostOrModeratorOrCreator()
    val questionTag: Tag get() = tags.firstOrNull { it.isType("Question") } ?: Tag.empty()
    fun isQuestion(): Boolean = questionTag.isNotEmpty()

    val norbeRex: NorbeRexData get() = post.norbeRex
    val hasNorbeRex: Boolean get() = post.norbeRex.isNotEmpty
    val hasCroppedImage: Boolean get() = post.hasCroppedImage
    val files: List<AssetData> get() = post.files
    val largeScaleImageUrl: String get() = post.mainImageUrl

    companion object {
        @JvmStatic
        fun empty(): QuickPostCard = QuickPostCard(FeedData())
    }
}
