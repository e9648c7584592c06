/*
 * Fills a poll card in the discovery carousel from a Post. The base populator supplies the shared
 * bottom area and the click handling. The card is then coloured from the post's context theme and
 * gets an icon chosen by poll type. It also shows the poll title, the creator's name and the
 * creator's avatar.
 */
package com.syrino.android.features.carousel.populators

import com.syrino.android.R
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.PollViewHolder
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryCardPollPopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment,
    holder: PollViewHolder
) : DiscoveryCardBasePopulator<PollViewHolder>(adapter, fragment, holder) {
    fun populate(post: Post) {
        populateBottom(post)
        setClickHandler(post, mHolder.pollLayout, mHolder.pollTextView)

        // Both colours come from one theme built from the post data. The background uses the
        // button colour, and the icon, title and name all use the matching text-on-button colour.
        val theme = PostCard.create(post.postData).contextTheme
        val buttonColor = theme.buttonColor
        val textOnButtonColor = theme.textOnButtonColor
        ColorPainter.paintBackground(mHolder.pollLayout, buttonColor)
        // Only the exact strings "list" and "continuous" get their own icons. Any other poll type,
        // including an unknown one, falls back to the percent icon.
        mHolder.pollIconImageView.setImageResource(when (post.pollType) {
            "list" -> R.drawable.poll_multichoice_circle_24
            "continuous" -> R.drawable.poll_hotcold_circle_24
            else -> R.drawable.poll_percent_circle_24
        })
        ColorPainter.paintColor(mHolder.pollIconImageView, textOnButtonColor)
        mHolder.pollTextView.setTextAsHtml(post.postData.title)
        mHolder.pollTextView.setTextColor(textOnButtonColor)
        mHolder.pollNameTextView.text = post.postData.creator.fullName
        mHolder.pollNameTextView.setTextColor(textOnButtonColor)

        val avatarImage = mHolder.pollAvatarImageView
        avatarImage.load(post.postData.creator.avatarUrl)
        avatarImage.isBorderOverlay = true
        // A creator the current user follows gets a 2dp border. For anyone else the width is 0, so
        // no border shows even though the colour below is still set.
        val borderWidth = if (User.current().hasFollowedMember(post.postData.creator)) avatarImage.resolveDimen(R.dimen.pixel_2dp) else 0
        avatarImage.borderWidth = borderWidth
        avatarImage.borderColor = avatarImage.resolveColor(ifDarkLight(R.color.white_alpha60, R.color.semantic_placeholder))
    }
}
