/*
 * Lays out a list of collection states in a full-size scrolling LazyColumn on the grey1
 * background, with the rows built by ItemListContent.
 */
package drawer.solmebex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.collections.SolmeBexCollectionState

import lists.ItemListContent

@Composable
fun SolmeBexCollectionPreview(items: List<SolmeBexCollectionState>) {
    // Row construction, including any spacing between rows, is left to ItemListContent with mode
    // 4.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(StaticColors.grey1),
        content = ItemListContent(items, 4)
    )
}
