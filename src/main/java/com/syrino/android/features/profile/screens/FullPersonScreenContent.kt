/*
 * Bundles everything the person screen needs into one object and, when invoked as a composable,
 * passes it unchanged to PersonScreen. The retry callback is handed to PersonScreen as
 * onFetchPerson. Every property is a read-only reference captured at construction. To show a
 * different follow state or load result, build a new instance with the new values.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.CollapsingToolbarLayoutState

class FullPersonScreenContent(
    private val personId: Long,
    private val toolbarState: CollapsingToolbarLayoutState,
    private val personState: PersonState,
    private val supplementalDataState: SupplementalDataState,
    private val similaritiesState: SimilaritiesState,
    private val followButtonState: FollowButtonState,
    private val isFollowing: Boolean,
    private val scrollState: ScrollState,
    private val onRetry: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        PersonScreen(
            personId = personId,
            collapsingToolbarState = toolbarState,
            personState = personState,
            supplementalDataState = supplementalDataState,
            similaritiesState = similaritiesState,
            followButtonState = followButtonState,
            isFollowing = isFollowing,
            scrollState = scrollState,
            onFetchPerson = onRetry,
        )
    }
}
