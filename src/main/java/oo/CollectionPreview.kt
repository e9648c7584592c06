/*
 * Renders a sample collection card for a given style. It builds a model with an empty list and a
 * long literal title, then hands that model and the style to CollectionNorbeRexComponent.
 */
package oo

import androidx.compose.runtime.Composable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.components.milerix.NorbeRexStyle
import com.syrino.android.ui.compose.components.milerix.collection.CollectionNorbeRexComponent
import com.syrino.android.ui.compose.components.milerix.collection.CollectionNorbeRexModel

import kotlin.Unit
import kotlin.collections.emptyList

class CollectionPreview(
    private val style: NorbeRexStyle
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CollectionNorbeRexComponent(
            CollectionNorbeRexModel(
                emptyList(),
                title = MNString.fromString("Winter Art Show long name here bla bla bla bla bla 2023")
            ),
            style
        )
    }
}
