/*
 * Lets a non-suspending caller start person-space navigation by launching it as a coroutine in the
 * supplied scope.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.data.models.Person
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchPersonSpaceNavigation(
    private val person: Person,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            NavigateToPersonSpace(person = person).invoke()
        }
    }
}
