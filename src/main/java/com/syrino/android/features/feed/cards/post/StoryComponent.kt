/*
 * Renders the story line of a post: an optional privacy icon and label, then the story text,
 * coloured to contrast with the post background. All work happens in onPopulateView. It reads the
 * PostCard and feed context from the model and hides the whole component when there is no story
 * text for that context. Otherwise it picks a contrast colour, decides whether to show the
 * visibility warning (icon, label and a one-time coachmark) and builds the final text. The click
 * handler is reset on every populate, so a warning listener from an earlier populate does not
 * survive one without the warning.
 */
package com.syrino.android.features.feed.cards.post

import android.view.View
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.data.constants.SpacePrivacy
import com.syrino.android.databinding.ComponentStoryBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.isEqualAny
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.EmptyActionHandler
import com.syrino.android.features.chat.fragments.MoreClickListener
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class StoryComponent(model: StoryModel) : BaseComponent<StoryComponent, StoryModel>(model) {

    override fun getLayoutResource() = R.layout.component_story

    /**
     * The delegate passes a view to ComponentStoryBinding.bind, and the coachmark, icon and
     * textview used below come from that binding.
     */
    val binding by AutoComponentViewBinding(this) { ComponentStoryBinding.bind(it) }

    /**
     * Read through the model on each access, so a newly set post is picked up without caching.
     */
    val postCard: PostCard get() = model.postCard

    override fun onInitializeLayout(view: View) {
    }

    override fun onPopulateView() {
        // The coachmark is hidden and the handler reset first so nothing carries over from a
        // previous post, and the warning branch below may replace both.
        binding.coachmark.visible(false)
        model.setOnClickHandler(EmptyActionHandler(28))

        if (postCard.hasStoryText(model.feedContext)){
            model.show()

            val messageBuilder = StringBuilder()

            // Detail mode is derived from the feed context, and the card decides which contrast
            // style its story and attribution need there.
            val contrastStyle = postCard.getStoryAndAttributionContrastStyle(FeedContext.isDetailMode(model.feedContext))

            // DARK and every non-THEME style use ifDarkLight pairs chosen by the current mode,
            // while THEME takes the text-on-button colour of the post's context theme.
            val contrastColor = when (contrastStyle) {
                ContrastStyle.DARK -> {
                    ifDarkLight(MNColor.white_alpha80, MNColor.semantic_placeholder)
                }
                ContrastStyle.THEME -> {
                    postCard.contextTheme.textOnButtonColor
                }
                else -> {
                    ifDarkLight(MNColor.grey_4, MNColor.semantic_placeholder)
                }
            }

            if (postCard.shouldShowVisibilityContextWarning(model.feedContext)) {
                // The flag defaults to false, so the coachmark shows until the preference is set;
                // this component only reads it.
                val hasShownTooltip = SharedPrefUtil.getBoolean(
                    "pref_showed_visibility_context_tooltip",
                    false
                )

                with(binding.coachmark) {
                    if (hasShownTooltip) gone()
                    else {
                        // The coachmark is tinted with the same contrast colour, resolved against
                        // the coachmark view.
                        setColor(contrastColor.get(binding.coachmark))
                        visible()
                        start()
                    }
                }

                // The listener is told whether the tooltip was already shown, and it replaces the
                // plain handler set at the start.
                model.setOnClickHandler(
                    MoreClickListener(
                        this,
                        hasShownTooltip,
                        1
                    )
                )

                binding.icon.visible()

                // The icon background uses a transparent variant of the contrast colour, while the
                // glyph gets the full colour.
                ColorPainter.paintBackground(
                    binding.icon,
                    contrastColor.toLightBackgroundTransparency()
                )
                ColorPainter.paintColor(binding.icon, contrastColor)

                // Private and secret spaces get the lock icon, and any other privacy value gets
                // the other icon.
                if (postCard.owningSpaceTag.privacy.isEqualAny(arrayOf("private", "secret"))) {
                    binding.icon.setImageResource(R.drawable.lock_fill_10)
                } else {
                    binding.icon.setImageResource(R.drawable.premium_fill_10)
                }

                // The privacy label goes first, so the story text always follows it.
                messageBuilder.append(SpacePrivacy.toUserFacingString(postCard.owningSpaceTag.privacy).get(this))
            } else {
                binding.icon.gone()
            }

            // The separator is added only when both a label and non-blank text exist. For example,
            // a private space with text gives "label • text", and blank text gives just the label.
            if (postCard.shouldShowVisibilityContextWarning(model.feedContext) && postCard.storyText.isNotBlank()) {
                messageBuilder.append(" • ")
            }

            binding.textview.text = messageBuilder.append(postCard.storyText).toString()
            binding.textview.setTextColor(contrastColor)

        } else model.gone()
    }

    override fun onRenderLayout() {
    }

}
