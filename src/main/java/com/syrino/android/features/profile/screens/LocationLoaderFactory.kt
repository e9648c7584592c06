/*
 * Each invoke builds a new LocationServiceImpl, wraps it in GetLocationsUseCaseImpl, and returns a
 * LocationLoader with a page size of 100. No instances are shared between calls.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.LocationLoader
import com.syrino.android.features.profile.service.LocationServiceImpl
import com.syrino.android.features.profile.usecases.GetLocationsUseCaseImpl

object LocationLoaderFactory : Function0<LocationLoader> {
    override fun invoke(): LocationLoader {
        val locationService = LocationServiceImpl()
        val locationUseCase = GetLocationsUseCaseImpl(locationService)

        return LocationLoader(
            pageSize = 100,
            getLocationsUseCase = locationUseCase,
        )
    }
}
