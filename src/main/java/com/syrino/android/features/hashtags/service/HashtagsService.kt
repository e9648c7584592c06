package com.syrino.android.features.hashtags.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.search.data.HighlightedHashtagData

/** Hashtag look-ups of a space. */
interface HashtagsService {
    /** Hashtags starting with [term]; with [text], also those suggested from the text being written. */
    suspend fun getHashtags(
        spaceId: Long,
        term: String,
        text: String,
        entityType: HashtagEntityType,
        field: HashtagField,
    ): SimpleResult<List<HashtagData>, CommandError>

    suspend fun getHighlightedHashtags(spaceId: Long, paginator: Paginator): SimpleResult<List<HighlightedHashtagData>, CommandError>
}
