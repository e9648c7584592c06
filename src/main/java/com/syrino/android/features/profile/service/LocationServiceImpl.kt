package com.syrino.android.features.profile.service

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import kotlinx.coroutines.CompletableDeferred

/** Searches the current network's location suggestions as a suspend call. */
class LocationServiceImpl {
    suspend fun getLocations(searchTerm: String, page: Int, perPage: Int): SimpleResult<List<LocationData>, CommandError> {
        val deferred = CompletableDeferred<SimpleResult<List<LocationData>, CommandError>>()
        NetworkPresenter.getLocationSuggestions(
            FragmentNavigator.subscriptionHandler,
            Network.current().id,
            page,
            perPage,
            searchTerm,
            { deferred.complete(SimpleResult.Success(it.items)) },
            { deferred.complete(SimpleResult.Failure(it)) }
        )
        return deferred.await()
    }
}
