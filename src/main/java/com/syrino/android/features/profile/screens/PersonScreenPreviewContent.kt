/*
 * Preview entry that renders PersonScreen with fixed sample data. It uses id 1, previewPerson in a
 * success state, supplemental data in an error state built from a bare Throwable, an empty
 * similarities state and a not-following button. The follow and edit-target callbacks do nothing.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState
import com.syrino.android.ui.compose.components.collapsingtoolbar.rememberCollapsingToolbarLayoutState

object PersonScreenPreviewContent : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional, so their order must match PersonScreen's parameters; the
        // collapsing-toolbar and scroll states are remembered freshly in this composition.
        PersonScreen(
            1L,
            rememberCollapsingToolbarLayoutState(),
            PersonState.Success(previewPerson, IgnoreEditClickScrollTargetAction),
            SupplementalDataState.Error(error = Throwable(), onRetry = NoOpSupplementalRetryAction),
            SimilaritiesState.Empty(SimilaritiesEmptyAction),
            FollowButtonState.NotFollowing(NoOpFollowClickAction),
            false,
            rememberScrollState(),
            NoOpFetchPersonAction
        )
    }

}
