package com.syrino.android.features.profile.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.profile.service.LocationServiceImpl

/** GetLocationsUseCase over the location service. */
class GetLocationsUseCaseImpl(private val locationService: LocationServiceImpl) : GetLocationsUseCase {
    override suspend fun invoke(searchTerm: String, page: Int, perPage: Int): SimpleResult<List<LocationData>, CommandError> =
        locationService.getLocations(searchTerm, page, perPage)
}
