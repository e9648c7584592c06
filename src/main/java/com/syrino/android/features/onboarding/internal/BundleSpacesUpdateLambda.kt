/*
 * Posts one SpaceUpdatedEvent per bundle product on the application event bus, passing along the
 * caller's coroutine scope.
 */
package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.midetec.api.SpaceUpdatedEvent

import kotlinx.coroutines.CoroutineScope

/**
 * Sends a [SpaceUpdatedEvent] for every product of the bundle.
 */
class BundleSpacesUpdateLambda(val bundle: BundleData) {
    suspend fun sendSpaceUpdates(context: CoroutineScope) {
        bundle.products.forEach {
            // Each product must be a Space, or the cast throws and the later products get no
            // event.
            MBApplication.eventBus.send(SpaceUpdatedEvent(it as Space), context)
        }
    }
}
