/*
 * Loads the type list through a use case, drops entries whose isEmpty() is true, caches the result
 * in this process-wide object and passes it to the success consumer. On failure the error goes to
 * the error consumer and the cache is left as it was. getOrFetchTypes serves the cache when one
 * exists and falls back to fetchTypes, while refresh always goes back to the service.
 */
package com.syrino.android.features.obberia.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ObbeRiaTypeData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.obberia.services.ObbeRiaServiceImpl
import com.syrino.android.features.obberia.usecases.GetObbeRiaTypesImpl

object ObbeRiaTypes {
    private val typesUseCase = GetObbeRiaTypesImpl(ObbeRiaServiceImpl())

    /**
     * Null until the first successful fetch, and after that it holds the most recent filtered
     * list.
     */
    private var cachedTypes: ArrayList<ObbeRiaTypeData>? = null

    suspend fun fetchTypes(
        onSuccess: MNConsumer<List<ObbeRiaTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        when (val result = typesUseCase()) {
            is SimpleResult.Success -> {
                // For example, if 5 types come back and 2 of them report isEmpty(), then 3 are
                // cached and delivered.
                val types = result.data.filterTo(ArrayList()) { !it.isEmpty() }
                cachedTypes = types
                onSuccess.accept(types)
            }
            is SimpleResult.Failure -> onError.accept(result.error)
        }
    }

    /**
     * Checks whether or not we have cached text enhancement types, if so it accepts
     * the onSuccess consumer with that list. Otherwise the types are fetched from service.
     */
    suspend fun getOrFetchTypes(
        onSuccess: MNConsumer<List<ObbeRiaTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        // An empty but non-null cached list still counts as cached, so it is served without a new
        // fetch.
        cachedTypes?.let { types ->
            onSuccess.accept(types)
        } ?: run {
            ObbeRiaTypes.fetchTypes(onSuccess, onError)
        }
    }

    /**
     * Skips the cache check and replaces the cache only when the fetch succeeds.
     */
    suspend fun refresh(
        onSuccess: MNConsumer<List<ObbeRiaTypeData>>,
        onError: MNConsumer<CommandError>
    ) {
        ObbeRiaTypes.fetchTypes(onSuccess, onError)
    }

}
