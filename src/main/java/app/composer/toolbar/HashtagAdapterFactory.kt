/*
 * Each call builds a new HashtagAdapter, backed by a use case over a new hashtags service.
 */
package app.composer.toolbar

import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl

internal object HashtagAdapterFactory : () -> Any {
    override fun invoke(): Any = HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl()))
}
