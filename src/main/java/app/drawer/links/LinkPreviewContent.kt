/*
 * Shows a list of links as a full-size scrolling column on a fixed grey background, passing the
 * list and a row modifier to linkItems inside the LazyColumn.
 */
package app.drawer.links

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrino.android.app.theme.StaticColors
import com.syrino.android.features.drawer.components.links.LinkItemState
import com.syrino.android.features.drawer.components.links.linkItems

@Composable
fun LinkPreviewContent(links: List<LinkItemState>) {
    LazyColumn(Modifier.fillMaxSize().background(StaticColors.grey1)){
        // The row modifier fills the width and adds 8dp only at start and end, so entries are
        // inset from the sides with no vertical padding from here.
        linkItems(links, Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp, top = 0.dp, bottom = 0.dp))
    }
}
