package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.Person
import com.syrino.android.features.customfields.models.CustomField
import kotlinx.coroutines.CoroutineScope

/**
 * Sends a navigation command that opens the badge list of [customField] for [person].
 */
suspend fun CoroutineScope.openBadgeList(
	person: Person,
	customField: CustomField
) {
	// The command is only sent here; opening the list depends on whoever receives it from the
	// navigation bus.
	MBApplication.navigationBus.send(NavigateToBadgeList(person.id, customField.id))
}
