package com.syrino.android.features.feed.cards.prompt.discovery

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

/** Feed card of a discovery prompt: spaces and content to discover. */
class DiscoveryCard(feedData: FeedData) : PromptSetCard(feedData)
