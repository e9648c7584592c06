package com.syrino.android.features.hashtags.service

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.query.Paginator
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.search.data.HighlightedHashtagData
import kotlinx.coroutines.CompletableDeferred

/**
 * Wraps the callback-based network calls so callers can suspend until they answer.
 */
class HashtagsServiceImpl : HashtagsService {
    override suspend fun getHashtags(
        spaceId: Long,
        term: String,
        text: String,
        entityType: HashtagEntityType,
        field: HashtagField,
    ): SimpleResult<List<HashtagData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<List<HashtagData>, CommandError>>()
        // With text the server also suggests hashtags from it, which needs the request body.
        if (text.isBlank()) {
            NetworkPresenter.getHashtags(MBApplication.mainActivity, term, spaceId, entityType, field,
                { deferred.complete(SimpleResult.Success(it.items)) },
                { deferred.complete(SimpleResult.Failure(it)) })
        } else {
            NetworkPresenter.requestHashtags(MBApplication.mainActivity, term, text, spaceId, entityType, field,
                { deferred.complete(SimpleResult.Success(it.items)) },
                { deferred.complete(SimpleResult.Failure(it ?: CommandError.genericError())) })
        }
        return deferred.await()
    }

    override suspend fun getHighlightedHashtags(spaceId: Long, paginator: Paginator): SimpleResult<List<HighlightedHashtagData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<List<HighlightedHashtagData>, CommandError>>()
        NetworkPresenter.getHighlightedHashtags(MBApplication.mainActivity, spaceId, paginator.buildQueryMap(),
            { deferred.complete(SimpleResult.Success(it.items)) },
            { deferred.complete(SimpleResult.Failure(it)) })
        return deferred.await()
    }
}
