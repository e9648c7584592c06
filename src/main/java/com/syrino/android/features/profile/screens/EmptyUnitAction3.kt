/*
 * A callable that takes no arguments and does nothing when invoked.
 */
package com.syrino.android.features.profile.screens

private class EmptyUnitAction3 : Function0<Unit> {
    override fun invoke() {}
}
