/*
 * Fills a post card in the discovery carousel using one of three layouts: a link preview when the
 * post has a norbeRex, a main image, or plain text. A main image is either cropped into a header
 * strip or stretched to full height behind a dimming filter. The holder block first resets every
 * property a branch may change. It then applies that branch's layout rules and fills in the text
 * and the avatar. A second branch on the same conditions loads the link or image content, so the
 * two condition chains must stay in the same order.
 */
package com.syrino.android.features.carousel.populators

import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.annotation.DimenRes

import com.syrino.android.R
import com.syrino.android.data.constants.ImageScale
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.removeRelativeLayoutRule
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setLayoutParamsHeight
import com.syrino.android.extensions.setLayoutParamsHeightRes
import com.syrino.android.extensions.setMargins
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter.PostViewHolder
import com.syrino.android.models.utils.images.ImgUtil
import com.syrino.android.ui.fragments.MBFragment

import app.tasks.DelayedActionRunnable

class DiscoveryCardPostPopulator(
    adapter: DiscoveryCardAdapter,
    fragment: MBFragment,
    holder: PostViewHolder
) : DiscoveryCardBasePopulator<PostViewHolder>(adapter, fragment, holder) {
    /**
     * Card size is used as the requested image width in both image cases, and also as the height
     * for uncropped images.
     */
    @JvmField @DimenRes val cardSizeRes = R.dimen.discovery_card_size
    /**
     * The cropped header height sets both the image view's layout height and the crop height of
     * the requested image, so the view and the image agree.
     */
    @JvmField @DimenRes val headerImageHeightRes = R.dimen.component_dynamic_header_image_height

    fun populate(post: Post) {
        populateBottom(post)
        setClickHandler(post, mHolder.postLayout, mHolder.postTextView)

        mHolder.apply {
            // These defaults make up the plain-text layout, and the branches below only override
            // what differs. Any property a branch sets must also be reset in this block, or it
            // carries over to the next post bound to this holder.
            postLinkLayout.gone()
            postMainImageView.gone()
            postNameTextView.setTextColorRes(ifDarkLight(R.color.grey_3, R.color.semantic_placeholder))
            postAvatarImageView.borderColor = itemView.resolveColor(ifDarkLight(R.color.grey_4, R.color.semantic_placeholder))
            postTextView.setTextColorRes(ifDarkLight(R.color.grey_3, R.color.semantic_placeholder))
            postTextView.maxLines = 5
            postTextView.setMarginsRes(R.dimen.pixel_10dp, R.dimen.pixel_12dp, R.dimen.pixel_10dp, R.dimen.discovery_card_bottom_margin)
            postTextView.removeRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            postTextView.addRelativeLayoutRule(RelativeLayout.BELOW, R.id.post_avatar_image)

            // Clean up after prior renders
            postMainImageView.setMargins(0, 0, 0, 0)
            postMainImageView.clearColorFilter()
            postMainImageView.removeRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            postMainImageView.removeRelativeLayoutRule(RelativeLayout.BELOW)
            postMainImageView.removeRelativeLayoutRule(RelativeLayout.ABOVE)
            postMainImageView.maxHeight = 0
            // The 1dp stroke is the default. The uncropped image branch repaints it with a 0dp
            // width.
            ColorPainter.paintBackgroundStroke(postLayout, R.dimen.pixel_1dp, ifDarkLight(R.color.grey_7, R.color.semantic_placeholder))

            // A link takes precedence over a main image. When a post has both, only the link
            // layout shows, and the text is cut to one line with no top or bottom margin.
            if (post.hasNorbeRex()) {
                postLinkLayout.visible()
                postTextView.apply {
                    maxLines = 1
                    setMargins(top = 0, bottom = 0)
                }
            } else if (post.hasMainImageUrl()) {
                postMainImageView.visible()

                if (post.isMainImageCropped) {
                    postMainImageView.setLayoutParamsHeightRes(headerImageHeightRes)
                    // With text, the bottom margin is 4dp. Without text, the
                    // discovery_card_bottom_height dimension is added to it, because the image is
                    // then aligned to the parent bottom instead of sitting above the text.
                    val bottomMargin = itemView.resolveDimen(R.dimen.pixel_4dp) +
                            if (post.hasText()) 0 else itemView.resolveDimen(R.dimen.discovery_card_bottom_height)
                    postMainImageView.setMargins(
                        left = itemView.resolveDimen(R.dimen.pixel_8dp),
                        top = itemView.resolveDimen(R.dimen.pixel_4dp),
                        right = itemView.resolveDimen(R.dimen.pixel_8dp),
                        bottom = bottomMargin
                    )
                    postMainImageView.addRelativeLayoutRule(RelativeLayout.BELOW, R.id.post_avatar_image)
                    // With text, the image sits between the avatar and the text. Without text, it
                    // runs from below the avatar down to the parent bottom.
                    if (post.hasText()) {
                        postMainImageView.addRelativeLayoutRule(RelativeLayout.ABOVE, R.id.post_text_view)
                    } else {
                        postMainImageView.addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }

                    postTextView.maxLines = 3
                    postTextView.setMargins(top = 0)
                    postTextView.setLayoutParamsHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The BELOW rule set in the defaults is swapped for ALIGN_PARENT_BOTTOM, so
                    // the text is pinned to the card bottom under the image, with at most 3 lines.
                    postTextView.removeRelativeLayoutRule(RelativeLayout.BELOW)
                    postTextView.addRelativeLayoutRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                } else {
                    // Uncropped images fill the card height and are darkened by a colour filter.
                    // The stroke, text, name and avatar border colours therefore switch away from
                    // the defaults set above.
                    ColorPainter.paintBackgroundStroke(postLayout, R.dimen.pixel_0dp, ifDarkLight(R.color.grey_7, R.color.semantic_placeholder))
                    postMainImageView.setColorFilter(itemView.resolveColor(ifDarkLight(R.color.black_alpha50, R.color.semantic_placeholder)))
                    postMainImageView.setLayoutParamsHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                    postTextView.setTextColorRes(ifDarkLight(R.color.grey_7, R.color.semantic_placeholder))
                    postNameTextView.setTextColorRes(ifDarkLight(R.color.white_alpha80, R.color.semantic_placeholder))
                    postAvatarImageView.borderColor =
                        itemView.resolveColor(ifDarkLight(R.color.white_alpha60, R.color.semantic_placeholder))
                }

                postMainImageView.mutateBackground(true)
            }

            // In every branch the text's visibility follows hasText, but the text is set either
            // way.
            postTextView.visible(post.hasText())
            postTextView.setTextAsHtml(post.text)
            // Posting the runnable queues it on the UI thread, so it runs after this method has
            // set the new text.
            postTextView.post(DelayedActionRunnable(post, mHolder, 5))

            postNameTextView.text = post.creatorName
            // For the current user's own posts, the avatar URL comes from User.current() rather
            // than from the post's creator URL.
            if (post.postData.creator.id == User.current().id) {
                postAvatarImageView.load(User.current().avatarUrl)
            } else {
                postAvatarImageView.load(post.creatorAvatarUrl)
            }
            postAvatarImageView.isBorderOverlay = true
            // Same rule as the poll card: a 2dp border for a followed creator, otherwise 0.
            val borderWidth =
                if (post.isUserFollowingCreator) postAvatarImageView.resolveDimen(R.dimen.pixel_2dp)
                else 0
            postAvatarImageView.borderWidth = borderWidth
        }

        // Content loading follows the same condition order as the layout branches, so a post with
        // both a link and a main image loads only the link.
        if (post.hasNorbeRex()) {
            val link = post.norbeRex
            mHolder.postLinkTextView.text = link.title
            mHolder.postLinkImageView.load(link.imageUrl)
            mHolder.postLinkImageView.mutateBackground(true)
            mHolder.postLinkIconImageView.load(link.faviconUrl)
            mHolder.postLinkSourceTextView.text = link.providerName
            ColorPainter.paintBackgroundStroke(mHolder.postLinkLayout, R.dimen.pixel_1dp, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
        } else if (post.hasMainImageUrl()) {
            val cardSize = mHolder.itemView.resolveDimen(cardSizeRes)
            // A cropped image is requested at card size by header height with CROP scaling, to
            // match the header view. An uncropped image is requested as a square of card size by
            // card size.
            if (post.isMainImageCropped) {
                val cropHeight = mHolder.itemView.resolveDimen(headerImageHeightRes)
                val path = ImgUtil.generateImagePath(
                    post.postData.mainImageUrl,
                    cardSize,
                    cropHeight,
                    ImageScale.CROP
                )
                mHolder.postMainImageView.load(path)
            } else {
                val path = ImgUtil.generateImagePath(
                    post.postData.mainImageUrl,
                    cardSize,
                    cardSize
                )
                mHolder.postMainImageView.load(path)
            }
        }
    }
}
