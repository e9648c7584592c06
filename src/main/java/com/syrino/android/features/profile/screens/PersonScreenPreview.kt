/*
 * A design-time preview of the person screen in its error state, with empty supplemental and
 * similarity data, a not-following button and no-op callbacks.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState

@Preview
@Composable
private fun PersonScreenPreview() {
    // The toolbar and scroll states are remembered, so they survive recompositions of the preview.
    val toolbarState = rememberCollapsingToolbarLayoutState()
    // Each state gets an empty trailing lambda, so no action in the preview does anything, and the
    // error carries a bare Throwable with no message.
    PersonScreen(
        personId = 1,
        collapsingToolbarState = toolbarState,
        personState = PersonState.Error(error = Throwable()) {},
        supplementalDataState = SupplementalDataState.Empty {},
        similaritiesState = SimilaritiesState.Empty {},
        followButtonState = FollowButtonState.NotFollowing {},
        isFollowing = false,
        scrollState = rememberScrollState(),
        onFetchPerson = {},
    )
}
