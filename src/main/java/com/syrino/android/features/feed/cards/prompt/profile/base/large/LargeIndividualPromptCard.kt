/*
 * Supplies the content that a large prompt card's two layouts display. The incomplete layout gets
 * an icon, title, subtitle and actions, and the complete layout gets a title, subtitle, optional
 * suggested members and a secondary action. Defaults come from the PromptData given to the
 * constructor, and subclasses must supply the icon and the incomplete actions. currentState defers
 * to the parent but holds a complete card back while suggested members still have pages.
 * processAction removes the card from its set.
 */
package com.syrino.android.features.feed.cards.prompt.profile.base.large

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard

@Suppress("TooManyFunctions")
abstract class LargeIndividualPromptCard(prompt: PromptData, promptSet: ZenmeBexSetCard) : IndividualZenmeBexCard(prompt, promptSet) {
    /**
     * Drawable resource that LargeIncompletePromptView passes to setImageResource, then tints with
     * the theme link color.
     */
    abstract val incompleteIconResId: Int

    /**
     * Initialized once at construction from the prompt; subclasses may override with their own
     * values or getters.
     */
    open val incompleteTitleTextColor: MNColor = prompt.getTitleColor()
    open val incompleteTitle: MNString = prompt.getTitleWithFallback()

    open val incompleteSubtitleTextColor: MNColor = prompt.getTextColor()
    open val incompleteSubtitle: MNString = MNString.fromString(prompt.text)

    /**
     * The primary action is always bound to the incomplete layout's button; a null secondary
     * action hides the secondary button.
     */
    abstract val incompletePrimaryAction: ActionWithTitle
    abstract val incompleteSecondaryAction: ActionWithTitle?

    open val completeSuggestedMembersModel: LegacyIndexablePageableModel<Avatar>?
        get() = null

    open val transitionAction: MNConsumer<MNAction>?
        get() = null

    /**
     * Fills the info_saved_template string with the prompt's item type text. The empty default
     * subtitle makes the complete view hide its secondary text.
     */
    open val completeTitle: MNString = MNString.fromStringRes(R.string.info_saved_template, prompt.getItemTypeText())
    open val completeSubtitle: MNString = MNString.EMPTY
    /**
     * Non-null by default with an empty handler, so with no suggested members the complete view
     * shows its secondary button and the checked-circle image.
     */
    open val completeSecondaryAction: ActionWithTitle? =
        ActionWithTitle(R.string.see_more_profile, MNAction { })

    /** The complete layout's next button: this prompt leaves its set, so the next one shows. */
    fun processAction() = promptSet.dynamicRemovePrompt(this)

    /**
     * For example, a parent state of 3 with a model whose hasNext is true is reported as 2. A null
     * model or hasNext false keeps 3, and any other parent state passes through unchanged.
     */
    override val currentState: Int get() {
        var state = super.currentState
        // A complete card (3) is reported as state 2 while more suggested members can still be loaded
        if (state == 3) {
            if (completeSuggestedMembersModel?.hasNext == true) {
                state = 2
            }
        }
        return state
    }

    companion object {
        const val SUGGESTED_MEMBERS_PAGE = 1
        const val SUGGESTED_MEMBERS_PAGE_SIZE = 20
    }
}
