/*
 * Renders the body of a collection link card as a composable that takes a NorbeRexScope. It draws
 * an avatar stack built from the collection model, then a full-width, bottom-aligned row. That row
 * holds the title and, unless the style's sizes are SMALL, a button labelled from the
 * see_collection string resource. The Title and Button composables come from the scope, so this
 * can only be invoked where a NorbeRexScope is supplied. The model and style are fixed at
 * construction.
 */
package oo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.NorbeRexSizes
import com.syrino.android.ui.compose.components.milerix.Button
import com.syrino.android.ui.compose.components.milerix.NorbeRexScope
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.Title
import com.syrino.android.ui.compose.components.milerix.collection.AvatarStack
import com.syrino.android.ui.compose.components.milerix.collection.CollectionNorbeRexModel

import kotlin.Unit

class CollectionNorbeRexContent(
    private val collectionModel: CollectionNorbeRexModel,
    private val style: NorbeRexStyle,
) : @Composable (NorbeRexScope) -> Unit {
    @Composable
    override fun invoke(scope: NorbeRexScope) {
        // invoke emits the avatar stack and the row side by side without a container of its own,
        // so the caller's layout decides how they are placed.
        AvatarStack(collectionModel)
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            // Both the title and the button column use weight 1f, so with the button shown each
            // gets half the row. When the button is dropped, the title is the only weighted child
            // and fills the whole row.
            scope.Title(collectionModel.title, Modifier.weight(1f))
            // The "see collection" button is left out for small links
            if (style.sizes != NorbeRexSizes.SMALL) {
                // Aligning to End pushes the button to the right edge of its half of the row.
                Column(
                    Modifier.weight(1f),
                    horizontalAlignment = Alignment.End
                ) {
                    scope.Button(MNString.fromStringRes(R.string.see_collection))
                }
            }
        }
    }
}
