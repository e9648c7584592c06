package com.syrino.android.features.search.models

import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * What a segment search result shows: the custom field it belongs to, its title and member count;
 * badge segments add their avatar.
 */
sealed class SearchResultSegmentModel {
    abstract val titleModel: TextModel
    abstract val customFieldNameModel: TextModel
    abstract val memberCountModel: TextModel

    data class BadgeSegmentModel(
        override val titleModel: TextModel,
        override val customFieldNameModel: TextModel,
        override val memberCountModel: TextModel,
        val singleAvatarModel: SingleAvatarModel,
    ) : SearchResultSegmentModel()

    data class MemberCategorySegmentModel(
        override val titleModel: TextModel,
        override val customFieldNameModel: TextModel,
        override val memberCountModel: TextModel,
    ) : SearchResultSegmentModel()
}
