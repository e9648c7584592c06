/*
 * Previews the person screen in a mixed state. The person has loaded successfully from
 * previewPerson, but supplemental data is still Loading. Similarities are Empty and the follow
 * button shows NotFollowing. The scroll and toolbar states come from remember helpers, so they
 * persist across recomposition. onFetchPerson is NoOpUnitAction, so a fetch request does nothing.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState

object PersonScreenSupplementalLoadingPreview {
    @Composable
    operator fun invoke() {
        PersonScreen(
            personId = 1L,
            collapsingToolbarState = rememberCollapsingToolbarLayoutState(),
            personState = PersonState.Success(
                person = previewPerson,
                onEditClick = IgnoreEditClickScrollTargetAction,
            ),
            supplementalDataState = SupplementalDataState.Loading,
            similaritiesState = SimilaritiesState.Empty(NoOpUnitCallback),
            followButtonState = FollowButtonState.NotFollowing(NoOpFunction),
            isFollowing = false,
            scrollState = rememberScrollState(),
            onFetchPerson = NoOpUnitAction,
        )
    }
}
