/*
 * Calls the retry callback of a SupplementalDataState.Error; any other state makes the cast throw.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.features.profile.models.SupplementalDataState

class SupplementalRetryAction(private val state: SupplementalDataState) : () -> Unit {
    override fun invoke() { (state as SupplementalDataState.Error).onRetry() }
}
