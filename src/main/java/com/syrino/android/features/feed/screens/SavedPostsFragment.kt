package com.syrino.android.features.feed.screens

import android.view.Gravity
import com.syrino.android.R
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.feed.query.SavedPostQuery
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Feed of the posts the current user saved (bookmarked).
 */
class SavedPostsFragment : BaseFeedFragment() {
    companion object {
        @JvmStatic
        fun create() = SavedPostsFragment()
    }

    override val hostContext: Int get() = 5

    override fun onRefreshTitleComponent() {
        titleComponent.model.setTitle(R.string.saved_posts)
        super.onRefreshTitleComponent()
    }

    override fun onCreateFeedQuery(): FeedQuery = SavedPostQuery.create()

    override fun onCreateEmptyFeedComponent(): BaseComponent<*, *> =
        TextComponent.create(resolveString(R.string.no_saved_posts), TextStyle.TEXT_STYLE_3_GREY_7_REGULAR)
            .apply { setHorizontalAlignment(Gravity.CENTER_HORIZONTAL) }
}
