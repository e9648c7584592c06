/*
 * A no-argument function object whose invoke has no effect at all.
 */
package com.syrino.android.features.profile.screens

object NoOpProvider : () -> Unit {
    override fun invoke() {}
}
