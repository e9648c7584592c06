/*
 * Keeps one individual card per prompt in this set and lets a card be removed while reporting
 * where it was. Each feed-data update rebuilds the list from promptSet.prompts. Removal notifies
 * onPromptRemoved with the old position.
 */
package com.syrino.android.features.feed.cards.prompt.profile

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard
import com.syrino.android.features.feed.cards.prompt.profile.base.IndividualZenmeBexCard

class ZenmeBexSetCard(feedData: FeedData) : PromptSetCard(feedData)
{
    /**
     * Receives the index the removed card held; when it is null, removal still happens but nothing
     * is reported.
     */
    var onPromptRemoved: MNConsumer<Int>? = null

    private val mutablePromptCards: MutableList<IndividualZenmeBexCard> = mutableListOf()
    /**
     * A read-only view of the same backing list, so callers see rebuilds and removals but cannot
     * change the list.
     */
    val promptCards: List<IndividualZenmeBexCard> get() = mutablePromptCards

    fun dynamicRemovePrompt(prompt: IndividualZenmeBexCard)
    {
        // Cards are matched by promptId, not by reference, and the first match wins.
        val index = promptCards.indexOfFirst { it.promptId == prompt.promptId }
        if (index > -1)
        {
            mutablePromptCards.removeAt(index)
            // The index is taken before removal, so removing the second of three cards reports 1
            // and leaves two.
            onPromptRemoved?.accept(index)
        }
    }

    override fun onFeedDataUpdated()
    {
        super.onFeedDataUpdated()

        // Clearing first makes each update replace the cards instead of appending duplicates.
        mutablePromptCards.clear()
        mutablePromptCards.addAll(promptSet.prompts.map { data: PromptData ->
            IndividualZenmeBexCard.create(data, this)
        })
    }
}
