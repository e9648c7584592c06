/*
 * Suspending action that sends NavigateToSpace with the id of the fragment person's segment.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.utils.sendNavigationCommand

class NavigateToSegmentCoroutine(private val fragment: LegacyProfileFragment) {
    suspend operator fun invoke() { sendNavigationCommand(NavigateToSpace(fragment.person.segment.id)) }
}
