/*
 * Loads location search results forward only, one page per fetchNext call, appending them to the
 * inherited items list. Each fetch waits for LocationTracker to call back, then queries
 * getLocationsUseCase with searchQuery, currentPage and pageSize. Because clear empties
 * searchQuery, a new query must be set after clear.
 */
package com.syrino.android.features.profile.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.utils.LocationTracker
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.models.generic.ListIndexablePageableModel
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.empty
import com.syrino.android.features.profile.usecases.GetLocationsUseCase
import kotlinx.coroutines.CompletableDeferred
import timber.log.Timber

/**
 * Pageable model that loads locations for a search query using [ListIndexablePageableModel] structure.
 * Ensures location tracking is enabled before each fetch.
 */
class LocationLoader(
	val pageSize: Int,
	val getLocationsUseCase: GetLocationsUseCase
) : ListIndexablePageableModel<LocationData>() {
	/**
	 * One-based page number that advances only on success, so a failed fetch retries the same
	 * page.
	 */
	private var currentPage: Int = 1

	override val hasPrevious: Boolean = false
	/**
	 * Set false after any successful fetch whatever its size, and only clear sets it back to true.
	 */
	override var hasNext: Boolean = true
	override val loadStrategy: InfiniteLoadStrategy = InfiniteLoadStrategy.FORWARD
	var searchQuery: String = String.empty()

	override suspend fun fetchNext(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
		// Enable location updates and wait for completion
		val locationDeferred = CompletableDeferred<Unit>()
		LocationTracker.enableLocationAndUpdate({ locationDeferred.complete(Unit) })
		// Suspends until the tracker invokes the callback, so if it never does, the fetch never
		// reaches the use case.
		locationDeferred.await()

		when (val result = getLocationsUseCase(searchQuery, currentPage, pageSize)) {
			is SimpleResult.Success -> {
				currentPage++
				hasNext = false
				items.addAll(result.data)
				onSuccess.accept(result.data.size)
			}

			is SimpleResult.Failure -> {
				onError.accept(result.error)
			}
		}
	}

	override suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) {
		Timber.e("Not Supported: Fetch Previous Invoked")
		// Reports zero loaded items instead of an error.
		onSuccess.accept(0)
	}

	override fun clear() {
		super.clear()
		currentPage = 1
		searchQuery = String.empty()
		hasNext = true
	}
}
