package com.syrino.android.features.feed.cards.prompt.profile.location

/** The nearby members model of [LargeLocationPromptCard], under the name its callbacks use. */
typealias LargeLocationPromptCardSuggestedMembersModel = SuggestedMembersModel
