/*
 * Stateless action that creates a new PersonalLinksEditFragment and calls show() on it.
 */
package com.syrino.android.features.profile.screens

object ShowPersonalLinksEditAction : () -> Unit {
    override fun invoke() {
        PersonalLinksEditFragment.create().show()
    }
}
