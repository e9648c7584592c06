package com.syrino.android.features.feed.cards.space.nonmember

import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.cards.space.SpaceCard

/** Feed card of a space the current user does not belong to. */
class NonMemberCard(feedData: FeedData) : SpaceCard(feedData)
