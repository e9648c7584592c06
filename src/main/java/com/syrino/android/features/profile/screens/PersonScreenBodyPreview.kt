/*
 * Renders the person screen body in the IDE preview with a loaded person and empty or
 * not-following states for the other sections.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState

@Preview
@Composable
private fun PersonScreenBodyPreview() {
    // Every state callback is a no-op lambda, so interactions in the preview have no effect.
    Person(
        rememberScrollState(),
        PersonState.Success(previewPerson, { }),
        SupplementalDataState.Empty({ }),
        SimilaritiesState.Empty({ }),
        FollowButtonState.NotFollowing({ }),
        true
    )
}
