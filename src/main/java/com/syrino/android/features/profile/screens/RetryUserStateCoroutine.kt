/*
 * Suspending retry that calls UserState.Error's onRetry; any other state makes the cast throw.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.UserState

class RetryUserStateCoroutine(private val userState: UserState) {
    suspend operator fun invoke() { (userState as UserState.Error).onRetry.invoke() }
}
