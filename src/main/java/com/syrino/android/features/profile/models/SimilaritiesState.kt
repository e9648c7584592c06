/*
 * Sealed states for loading similarities text, so a when over them must cover all four cases.
 */
package com.syrino.android.features.profile.models

sealed class SimilaritiesState {
  data object Loading: SimilaritiesState()
  data class Success(val similarities: String) : SimilaritiesState()
  data class Empty(val onFetch: () -> Unit) : SimilaritiesState()
  data class Error(val error: Throwable, val onRetry: () -> Unit) : SimilaritiesState()
}
