/*
 * A shared singleton function value whose invoke does nothing.
 */
package com.syrino.android.features.profile.screens

object NoOpFunction : () -> Unit {
  override fun invoke() {
  }
}
