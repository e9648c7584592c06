package com.syrino.android.features.profile.screens

/**
 * A () -> Unit callback whose invoke does nothing and returns immediately.
 */
object NoOpUnitAction : Function0<Unit> {
    override fun invoke() {}
}
