/*
 * Singleton click handler of type () -> Unit that performs no action when invoked.
 */
package com.syrino.android.features.profile.screens

object EmptyClickHandler : () -> Unit {
    override fun invoke() {

    }
}
