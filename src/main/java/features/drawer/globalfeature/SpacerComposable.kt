/*
 * Emits an 8 dp spacer as a lazy list item. As a LazyItemScope extension, it only runs inside item
 * content.
 */
package features.drawer.globalfeature

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerComposable
{
    @Composable
    operator fun LazyItemScope.invoke() =
        Spacer(Modifier.height(8.dp))
}
