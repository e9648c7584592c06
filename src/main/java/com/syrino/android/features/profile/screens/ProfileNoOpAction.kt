/*
 * Stateless singleton function object whose invoke does nothing and returns Unit.
 */
package com.syrino.android.features.profile.screens

object ProfileNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
