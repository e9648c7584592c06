/*
 * A shared, stateless () -> Unit that does nothing when it is invoked.
 */
package com.syrino.android.features.profile.screens

internal object EmptyUnitAction : () -> Unit {
    override fun invoke() = Unit
}
