package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.prompt.PromptSetCard

/** Feed card of a set of advertisement prompts, shown as a carousel. */
class AdvertisementCard(feedData: FeedData) : PromptSetCard(feedData)
