/*
 * Emits a fixed spacer as a lazy list item, taking up 8dp of vertical space in the list.
 */
package drawer.solmebex

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.SpacerItemContent() {
    Spacer(modifier = Modifier.height(8.dp))
}
