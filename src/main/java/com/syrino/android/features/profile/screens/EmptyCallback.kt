/*
 * Shared no-argument function object whose invocation does nothing.
 */
package com.syrino.android.features.profile.screens

object EmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
