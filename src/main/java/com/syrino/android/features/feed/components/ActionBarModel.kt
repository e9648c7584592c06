/*
 * Holds what the action bar reads: the post card, the hosting feed screen and a contrast style.
 * Counts, cheered and commented flags and processing status are read live from the post card, not
 * copied. setFeedCardModel must run before any getter, since postCardModel is lateinit.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.shared.FeedScreenHost
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class ActionBarModel : BaseComponentModel<ActionBarModel>() {
    lateinit var postCardModel: PostCard
        private set
    /**
     * Defaults to FeedScreenHost.EMPTY, so the bar always has a non-null host.
     */
    var feedHost: FeedScreenHost = FeedScreenHost.EMPTY
    var style = ContrastStyle.LIGHT

    val cheerCount: Int
        get() = postCardModel.cheerCount

    val commentCount: Int
        get() = postCardModel.commentCount

    fun hasCheered(): Boolean = postCardModel.hasCurrentUserCheered

    fun hasCommented(): Boolean = postCardModel.hasCurrentUserCommented

    /**
     * True only when the status equals "processing" exactly.
     */
    val isPostProcessing: Boolean
        get() = postCardModel.postStatus == "processing"

    /**
     * Also applies the post's theme context, and returns this for chaining.
     */
    fun setFeedCardModel(postCardModel: PostCard): ActionBarModel {
        this.postCardModel = postCardModel
        setThemeContext(postCardModel.contextTheme)

        return this
    }
}
