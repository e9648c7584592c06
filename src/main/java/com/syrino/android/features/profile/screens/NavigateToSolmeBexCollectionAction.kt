/*
 * Suspending action that sends a navigation command for one collection id onto the application's
 * shared navigation bus.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSolmeBexCollection
import com.syrino.android.contexts.MBApplication

class NavigateToSolmeBexCollectionAction(private val collectionId: Long) {
    suspend operator fun invoke() {
        MBApplication.navigationBus
            .send(NavigateToSolmeBexCollection(collectionId))
    }
}
