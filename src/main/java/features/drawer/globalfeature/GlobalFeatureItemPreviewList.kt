/*
 * Shows a list of global feature states in a lazy column on a grey1 background, with its rows
 * built by the shared item-list content.
 */
package features.drawer.globalfeature

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import lists.ItemListContent
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState

class GlobalFeatureItemPreviewList(
    private val items: List<GlobalFeatureState>
)
{
    @Composable
    operator fun invoke()
    {
        // The column fills all the space it is given. Its items come from ItemListContent, built
        // over the given states with the fixed argument 5.
        LazyColumn(
            Modifier.fillMaxSize().background(StaticColors.grey1),
            content = ItemListContent(items, 5)
        )
    }
}
