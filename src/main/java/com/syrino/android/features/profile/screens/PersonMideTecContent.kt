/*
 * Renders one titled flow row per collection in the person's mideTec map. Each title is the
 * collection name looked up on the current network. Row items and the trailing tag content share
 * the scope given at construction.
 */
package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import kotlinx.coroutines.CoroutineScope
import lambdas.FeatureItemRowContent

class PersonMideTecContent(
    private val person: Person,
    private val scope: CoroutineScope
) {

    @Composable
    fun invoke(columnScope: ColumnScope) {
        // Rows appear in the map's iteration order, and a collection with an empty list produces
        // no row or title at all.
        person.mideTecMap.forEach { (collectionId, mideTec) ->
            if (mideTec.isNotEmpty()) {
                FlowRowWithTitle(
                    string = Network.current().getSolmeBexCollectionName(collectionId).toMNString(),
                    items = mideTec,
                    itemContent = FeatureItemRowContent(scope, 13),
                    trailingContent = { SolmeBexTagContent(person, collectionId, scope)() }
                )
            }
        }
    }

}
