/*
 * Composable that shows a large "see more" tag for one collection. The tag appears only when the
 * person is the current user, the current network has a collection with the given id, and that
 * collection still has spaces left to display. Tapping it runs FlexSpaceClickAction in the
 * supplied coroutine scope.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.runtime.Composable

import actions.FlexSpaceClickAction

import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.Person
import com.syrino.android.ui.compose.components.tag.TagComponent
import com.syrino.android.ui.compose.components.tag.TagModel
import com.syrino.android.ui.compose.components.tag.TagSize

import kotlinx.coroutines.CoroutineScope

class SolmeBexTagContent(
    private val person: Person,
    private val collectionId: Long,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke() {
        if (!person.isCurrentUser) return
        val collection = Network.current()
            .solmeBexCollections
            .find { it.id == collectionId } ?: return

        // Zero or negative remaining counts hide the tag, so a collection with 0 remaining renders
        // nothing.
        if (collection.remainingSpacesLeftToDisplay <= 0) return

        TagComponent(
            model = TagModel(
                size = TagSize.Large,
                label = MNString.fromStringRes(R.string.see_more)
            ),
            onClick = FlexSpaceClickAction(scope, collectionId, 4)
        )
    }
}
