/*
 * Suspends while it sends a badge-list navigation command onto the application navigation bus,
 * keyed by the profile person's id and the custom field's id.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToBadgeList
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.customfields.models.CustomField

class BadgeListNavigation(private val fragment: LegacyProfileFragment, private val field: CustomField) {
  suspend operator fun invoke() {
    MBApplication.navigationBus.send(NavigateToBadgeList(fragment.person.id,field.id))
  }
}
