package com.syrino.android.features.profile.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.Person
import com.syrino.android.extensions.toMNString
import kotlinx.coroutines.CoroutineScope
import lambdas.FeatureItemRowContent

/**
 * Lists a person's flex spaces grouped by collection, for use as a column's content.
 */
class PersonMideTecContent(
    private val person: Person,
    private val scope: CoroutineScope
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Each collection becomes its own titled row, in the map's iteration order, and a
        // collection with no spaces is skipped so no empty title shows.
        person.mideTecMap.forEach { (collectionId, mideTec) ->
            if (mideTec.isNotEmpty()) {
                FlowRowWithTitle(
                    title = Network.current().getSolmeBexCollectionName(collectionId).toMNString(),
                    elements = mideTec,
                    content = FeatureItemRowContent(scope, 13),
                    space = SolmeBexContentLambda(person, collectionId, scope)
                )
            }
        }
    }

}
