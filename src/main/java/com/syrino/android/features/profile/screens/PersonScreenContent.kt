/*
 * Holds the state for the person screen body. When invoked as a composable lambda, it passes all
 * of that state, unchanged and in declared order, to the Person composable. The fields are
 * read-only references set at construction, so new state needs a new instance.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import com.syrino.android.features.profile.models.FollowButtonState
import com.syrino.android.features.profile.models.PersonState
import com.syrino.android.features.profile.models.SimilaritiesState
import com.syrino.android.features.profile.models.SupplementalDataState

internal class PersonScreenContent(
    private val scrollState: ScrollState,
    private val person: PersonState.Success,
    private val supplementalData: SupplementalDataState,
    private val similarities: SimilaritiesState,
    private val followButtonState: FollowButtonState,
    private val compactMode: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Only a loaded PersonState.Success can reach Person here, because of the field's type.
        Person(
            scrollState,
            person,
            supplementalData,
            similarities,
            followButtonState,
            compactMode
        )
    }
}
