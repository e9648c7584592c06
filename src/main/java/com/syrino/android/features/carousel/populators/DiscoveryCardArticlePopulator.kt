package com.syrino.android.features.carousel.populators

import com.syrino.android.data.models.Post
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.ArticleViewHolder
import com.syrino.android.ui.fragments.MBFragment

/** Binds an article card: its author, title, description and header image. */
class DiscoveryCardArticlePopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment?,
    holder: ArticleViewHolder
) : DiscoveryCardBasePopulator<ArticleViewHolder>(adapter, fragment, holder)
{
    fun populate(post: Post)
    {
        populateBottom(post)
        setClickHandler(post, mHolder.articleLayout, mHolder.articleTextView)
        mHolder.apply {
            articleAvatarImageView.load(post.creatorAvatarUrl)
            articleNameTextView.text = post.creatorName
            articleTextView.setTextAsHtml(post.title)
            articleDescriptionTextView.setTextAsHtml(post.text)
            // The darkening layer only sits over a header image.
            if (post.hasMainImageUrl()) {
                articleImageView.visible()
                articleDarkView.visible()
                articleImageView.load(post.mainImageUrl)
            } else {
                articleImageView.gone()
                articleDarkView.gone()
            }
        }
    }
}
