/*
 * Creates a new hashtag adapter on each call, wiring a fresh service into a fresh use case that
 * the adapter receives.
 */
package app.callbacks2

import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.hashtags.service.HashtagsServiceImpl
import com.syrino.android.features.hashtags.usecases.GetHashtagsUseCaseImpl

object HashtagAdapterFactory : () -> Any? {
    override fun invoke(): Any =
        HashtagAdapter(GetHashtagsUseCaseImpl(HashtagsServiceImpl()))
}
