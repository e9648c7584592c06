/*
 * Sends a navigation event for the space of a person's segment onto the application-wide
 * navigation bus.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person

class NavigateToPersonSpace(private val person: Person) {

    suspend operator fun invoke() {
        // The space is chosen by the segment id, not the person id.
        val navigationEvent = NavigateToSpace(person.segment.id)
        MBApplication.navigationBus.send(navigationEvent)
    }
}
