/*
 * Builds a SearchFragmentModel.Factory from Space and a highlighted-hashtags use case.
 */
package search.actions

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHighlightedHashtagsUseCaseImpl
import com.syrino.android.features.search.viewmodel.SearchFragmentModel

object SearchModelFactory : () -> SearchFragmentModel.Factory {
    override fun invoke(): SearchFragmentModel.Factory {
        // Each call creates a new use case wrapping a new service instance, so nothing is shared
        // between factories.
        val getHighlightedHashtagsUseCase = GetHighlightedHashtagsUseCaseImpl(HashtagsServiceImpl())
        return SearchFragmentModel.Factory(
            Space,
            getHighlightedHashtagsUseCase)
    }
}
