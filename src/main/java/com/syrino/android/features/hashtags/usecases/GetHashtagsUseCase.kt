package com.syrino.android.features.hashtags.usecases

import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField

/**
 * Looks up hashtags for [term] in a space and answers through [onSuccess] or [onError]; it returns
 * at once, the answer comes later.
 */
interface GetHashtagsUseCase {
    operator fun invoke(
        spaceId: Long,
        term: String,
        text: String,
        entityType: HashtagEntityType,
        field: HashtagField,
        onSuccess: (List<HashtagData>) -> Unit,
        onError: () -> Unit,
    )
}
