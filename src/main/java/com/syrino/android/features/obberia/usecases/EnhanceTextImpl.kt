package com.syrino.android.features.obberia.usecases

import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.obberia.services.ObbeRiaService

/**
 * Rewrites a text with the server's text enhancement ("make it better" unless another kind is
 * asked for); a failure carries the server's error as its message.
 */
class EnhanceTextImpl(private val obbeRiaService: ObbeRiaService) {
    suspend fun execute(text: String, enhancementType: String = DEFAULT_TYPE): Result<String> =
        when (val result = obbeRiaService.enhanceText(text, enhancementType)) {
            is SimpleResult.Success -> Result.success(result.data)
            is SimpleResult.Failure -> Result.failure(IllegalStateException(result.error.toString()))
        }

    companion object {
        const val DEFAULT_TYPE = "make_it_better"
    }
}
