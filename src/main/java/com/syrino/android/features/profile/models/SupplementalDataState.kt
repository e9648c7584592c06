/*
 * Four load states where Success carries no payload, while Empty and Error each hold a no-argument
 * callback.
 */
package com.syrino.android.features.profile.models

sealed class SupplementalDataState {
  data object Loading: SupplementalDataState()
  data object Success: SupplementalDataState()
  data class Empty(val onFetch: () -> Unit) : SupplementalDataState()
  data class Error(val error: Throwable, val onRetry: () -> Unit) : SupplementalDataState()
}
