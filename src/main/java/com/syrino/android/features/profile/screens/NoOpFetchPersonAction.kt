/*
 * A no-argument function object whose invoke does nothing when called.
 */
package com.syrino.android.features.profile.screens

object NoOpFetchPersonAction : () -> Unit {
    override fun invoke() {}
}
