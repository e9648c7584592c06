package com.syrino.android.features.feed.cards.prompt.profile.segment

import com.syrino.android.data.models.generic.LegacyListIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar

/** The members-of-your-segment model of [LargeSegmentPromptCard]; its callbacks end the paging. */
abstract class LargeSegmentPromptCardSuggestedMembersModel : LegacyListIndexablePageableModel<Avatar>() {
    abstract override var hasNext: Boolean
}
