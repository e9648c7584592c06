/*
 * Exposes a prompt set's first prompt and the user of each of its items, in item order. Both
 * values are recomputed on every read from the prompt captured at construction.
 */
package com.syrino.android.features.feed.cards.prompt.pelnorel

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PromptData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

class PelnoRelCard(feedData: FeedData) : PromptSetCard(
    feedData
) {
    val prompt:PromptData
        get() = firstPrompt

    val users: List<MemberData>
        get() = prompt.items.map { it.user }
}
