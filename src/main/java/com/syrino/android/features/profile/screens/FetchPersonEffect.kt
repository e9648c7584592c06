/*
 * A suspending step that asks the fragment's view model to fetch the person with the given id.
 */
package com.syrino.android.features.profile.screens

private suspend fun FetchPersonEffect(fragment: ProfileFragment, personId: Long) {
    fragment.viewModel.fetchPerson(personId)
}
