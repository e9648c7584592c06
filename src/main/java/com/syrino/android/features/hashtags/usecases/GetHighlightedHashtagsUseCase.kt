package com.syrino.android.features.hashtags.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.service.HashtagsService
import com.syrino.android.features.search.data.HighlightedHashtagData

/** Loads the page of a space's highlighted hashtags that [Paginator] points at. */
interface GetHighlightedHashtagsUseCase {
    suspend operator fun invoke(spaceId: Long, paginator: Paginator): SimpleResult<List<HighlightedHashtagData>, CommandError>
}

class GetHighlightedHashtagsUseCaseImpl(private val hashtagsService: HashtagsService) : GetHighlightedHashtagsUseCase {
    override suspend fun invoke(spaceId: Long, paginator: Paginator) =
        hashtagsService.getHighlightedHashtags(spaceId, paginator)
}
