package com.syrino.android.features.hashtags.usecases

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.hashtags.json.data.HashtagData
import com.syrino.android.features.hashtags.models.constants.HashtagEntityType
import com.syrino.android.features.hashtags.models.constants.HashtagField
import com.syrino.android.features.hashtags.service.HashtagsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Runs the service call on the main thread's scope and hands its result to the callbacks. */
class GetHashtagsUseCaseImpl(private val hashtagsService: HashtagsService) : GetHashtagsUseCase {
    override fun invoke(
        spaceId: Long,
        term: String,
        text: String,
        entityType: HashtagEntityType,
        field: HashtagField,
        onSuccess: (List<HashtagData>) -> Unit,
        onError: () -> Unit,
    ) {
        MainScope().launch(Dispatchers.Main.immediate) {
            when (val result = hashtagsService.getHashtags(spaceId, term, text, entityType, field)) {
                is SimpleResult.Success -> onSuccess(result.data)
                is SimpleResult.Failure -> onError()
            }
        }
    }
}
