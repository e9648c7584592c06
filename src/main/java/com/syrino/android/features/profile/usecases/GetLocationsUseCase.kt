package com.syrino.android.features.profile.usecases

import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.result.SimpleResult

/** Gets one page of the locations that match a search term. */
interface GetLocationsUseCase {
    suspend operator fun invoke(searchTerm: String, page: Int, perPage: Int): SimpleResult<List<LocationData>, CommandError>
}
