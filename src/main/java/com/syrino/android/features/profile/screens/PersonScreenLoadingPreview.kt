/*
 * Renders the person screen in its loading state for Compose previews, with a fixed person id and
 * no-op callbacks.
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

/**
 * Takes no parameters so the preview tooling can call it, and rememberScrollState keeps the scroll
 * state across recompositions.
 */
@Preview
@Composable
internal fun PersonScreenLoadingPreview() {
    // Only personState is Loading. The other states use empty or not-following variants, and
    // isFollowing false agrees with the NotFollowing button.
    PersonScreen(
        personId = 1L,
        collapsingToolbarState = rememberCollapsingToolbarLayoutState(),
        personState = PersonState.Loading,
        supplementalDataState = SupplementalDataState.Empty(onFetch = {}),
        similaritiesState = SimilaritiesState.Empty({}),
        followButtonState = FollowButtonState.NotFollowing(
            onClick = {}
        ),
        isFollowing = false,
        scrollState = rememberScrollState(),
        onFetchPerson = {},
    )
}
