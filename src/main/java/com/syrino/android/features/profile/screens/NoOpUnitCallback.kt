/*
 * A shared zero-argument callback whose invocation does nothing.
 */
package com.syrino.android.features.profile.screens

/** No-op callback */
object NoOpUnitCallback : () -> kotlin.Unit {
    override fun invoke() {}
}
