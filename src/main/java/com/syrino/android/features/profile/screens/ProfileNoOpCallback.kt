/*
 * Stateless singleton function object whose invoke does nothing and returns Unit.
 */
package com.syrino.android.features.profile.screens

object ProfileNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
