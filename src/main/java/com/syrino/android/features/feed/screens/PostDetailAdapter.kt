package com.syrino.android.features.feed.screens

import com.syrino.android.features.detail.data.ContentItem
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.shared.ArticleCardBinder
import com.syrino.android.features.feed.shared.CatchAllFeedBinder
import com.syrino.android.features.feed.shared.EventCardBinder
import com.syrino.android.features.feed.shared.PollHotColdCardBinder
import com.syrino.android.features.feed.shared.PollMultipleChoiceCardBinder
import com.syrino.android.features.feed.shared.PollPercentageCardBinder
import com.syrino.android.features.feed.shared.QuickPostCardBinder
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * The whole detail list of a post: the post's own card first (in detail mode, hosted by the
 * fragment), then its comment rows.
 */
class PostDetailAdapter(private val fragment: PostDetailFragment) : CommentAdapter(fragment) {
    private val contentBinder: ComponentBinder<FeedCard> by lazy {
        listOf(
            EventCardBinder(fragment),
            ArticleCardBinder(fragment),
            QuickPostCardBinder(fragment),
            PollMultipleChoiceCardBinder(fragment),
            PollPercentageCardBinder(fragment),
            PollHotColdCardBinder(fragment),
        ).firstOrNull { it.canBind(fragment.postCard) } ?: CatchAllFeedBinder()
    }

    override fun getItemViewType(position: Int): Int =
        if (fragment.postDetail[position] is ContentItem) TYPE_CONTENT else super.getItemViewType(position)

    // The card is bound before its view is made, so the composite sets itself up in detail mode for this post.
    override fun onCreateComponent(viewType: Int): BaseComponent<*, *> =
        if (viewType == TYPE_CONTENT) contentBinder.createComponent().also { contentBinder.populateComponent(it, fragment.postCard) }
        else super.onCreateComponent(viewType)

    override fun onBindOther(component: BaseComponent<*, *>, position: Int) {
        contentBinder.populateComponent(component, fragment.postCard)
        component.renderAndPopulate()
    }

    companion object {
        const val TYPE_CONTENT = 4
    }
}
