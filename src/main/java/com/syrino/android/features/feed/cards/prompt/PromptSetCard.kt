/*
 * Wraps one feed entry as a card over its prompt set, with a factory that picks a card subclass
 * from the first prompt's type string. The prompt list, its size and the set are read from the
 * feed data on every access, but the first prompt is captured once at construction. Removing
 * prompts therefore changes the list, the size and the single/multiple checks, but not the first
 * prompt.
 */
package com.syrino.android.features.feed.cards.prompt

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.json.PromptSetData
import com.syrino.android.features.feed.cards.prompt.discovery.DiscoveryCard
import com.syrino.android.features.feed.cards.prompt.pelnorel.PelnoRelCard
import com.syrino.android.features.feed.cards.prompt.profile.ZenmeBexSetCard
import com.syrino.android.features.feed.models.AdvertisementCard
import com.syrino.android.features.feed.models.FeedCard

open class PromptSetCard(feedData: FeedData) : FeedCard(feedData) {
    val prompts: List<PromptData> get() = promptSet.prompts

    val firstPrompt: PromptData = feedData.firstPrompt
    val promptSetSize get() = prompts.size
    val promptSet: PromptSetData get() = feedData.promptSet

    fun hasMultiplePrompts(): Boolean = promptSetSize > 1
    fun hasSinglePrompt(): Boolean = promptSetSize == 1

    fun removePrompt(promptId: String): Boolean {
        // Prompt ids are compared as strings, and every prompt whose id matches is removed. The
        // result is true if at least one was removed.
        return (prompts as MutableList<PromptData>).removeAll { it.id.toString() == promptId }
    }

    fun getPromptAt(position: Int): PromptData {
        // A position is served only when the set holds two or more prompts and the position is in
        // range. For example, with 3 prompts, position 2 returns the third prompt, while position
        // 3, or any position in a one-prompt set, returns a new empty PromptData.
        return when {
            !hasMultiplePrompts() -> PromptData()
            promptSetSize == 0 -> PromptData()
            position in 0..prompts.lastIndex -> prompts[position]
            else -> PromptData()
        }
    }

    companion object {
        /**
         * Any type not listed here, including an empty one, gives a plain PromptSetCard over the
         * same feed data.
         */
        fun create(feedData: FeedData): PromptSetCard =
            when (feedData.firstPrompt.type) {
                "suggested_members" -> PelnoRelCard(feedData)
                "advertisement" -> AdvertisementCard(feedData)
                "discovery" -> DiscoveryCard(feedData)
                "profile_builder" -> ZenmeBexSetCard(feedData)
                else -> empty(feedData)
            }

        fun empty(feedData: FeedData = FeedData()): PromptSetCard {
            return PromptSetCard(feedData)
        }
    }
}
