/*
 * Renders a LargeIndividualPromptCard's complete state into an inflated layout. populateFromPrompt
 * sets the title and subtitle, then runs ViewHelper.removeViews on the three optional views. It
 * then shows at most one of them, chosen from the card's suggested members model and secondary
 * action, and finally binds the secondary and next buttons. onMeasure replaces the parent's width
 * spec with the one IndividualZenmeBexCard computes.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large.complete

import com.syrino.android.app.callbacks.MNAction
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ZenmeBexViewLargeCompleteBinding
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.populators.ProgressButtonViewPopulator
import com.syrino.android.ui.utils.ViewHelper

@Suppress("TooManyFunctions")
class LargeCompletePromptView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): FrameLayout(context, attrs) {
    /**
     * Inflated with attachToParent true, so the layout becomes this FrameLayout's child at
     * construction.
     */
    val binding: ZenmeBexViewLargeCompleteBinding = ZenmeBexViewLargeCompleteBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Lazy, so the populator is only built the first time the checked-circle branch runs.
     */
    private val buttonPopulator by lazy {
        ProgressButtonViewPopulator(binding.builderCompleteImageView.root)
    }

    /**
     * One avatar bar is kept for the view's lifetime; each populate reattaches it to the suggested
     * members root and swaps its data source.
     */
    private val avatarBar = AvatarBarComponent(AvatarBarModel())

    /**
     * The incoming width spec is ignored and the height spec is kept.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
                IndividualZenmeBexCard.getWidthMeasureSpec(this),
                heightMeasureSpec
        )
    }

    fun populateFromPrompt(card: LargeIndividualPromptCard) {
        // Populate text views
        binding.builderCompletePrimaryTextView.setTextAsHtml(card.completeTitle.get(context))
        // The default empty subtitle fails isNotBlank and leaves the secondary text hidden.
        binding.builderCompleteSecondaryTextView.toggleVisibilityWithAction(card.completeSubtitle.isNotBlank) {
            it.text = card.completeSubtitle.get(context)
        }

        // Reset the optional views before deciding which one to show
        ViewHelper.removeViews(
                binding.builderCompleteImageView.root,
                binding.suggestedMembers.root,
                binding.primaryButton)

        // Picks at most one view: a model with an empty source gives the invite button, and a
        // model with data gives the avatar bar. With no model, a non-null secondary action gives
        // the checked-circle image, and with neither, none of the three is shown.
        if (card.completeSuggestedMembersModel != null) {
            val suggestedMembersModel = card.completeSuggestedMembersModel!!
            if (suggestedMembersModel.isSourceEmpty) {
                // Invite button is styled FILL_NETWORK and given an empty click handler.
                binding.primaryButton.apply {
                    visible()
                    setButtonFromStyle(ButtonStyle.FILL_NETWORK)
                    setActionWithTitle(ActionWithTitle(R.string.invite, MNAction { }))
                }
            } else {
                // The root@ label makes this@root the suggested members root rather than the
                // avatar bar inside the nested apply.
                binding.suggestedMembers.root.apply root@{
                    visible()

                    avatarBar.apply {
                        attachRootView(this@root)
                        model.dataSource = suggestedMembersModel
                        model.isShowSideScrollArrows = true
                    }.renderAndPopulate()
                }
            }
        } else if (card.completeSecondaryAction != null) {
            // Shows the checked circle at the large prompt image size with no progress bar.
            buttonPopulator
                .setImageSize(R.dimen.large_profile_prompt_image_size)
                .showProgressBar(false)
                .setCheckedCircleAnimation()
                .visible()
        }

        // Decided apart from the branch above, so the secondary button can show alongside the
        // invite button or avatar bar.
        binding.secondaryButton.toggleVisibilityWithAction(card.completeSecondaryAction != null) {
            it.setActionWithTitle(card.completeSecondaryAction!!)
        }

        // The listener is replaced on every populate, so it always acts on the card most recently
        // bound.
        binding.nextButton.setOnClickListener {
            card.processAction()
        }
    }
}
