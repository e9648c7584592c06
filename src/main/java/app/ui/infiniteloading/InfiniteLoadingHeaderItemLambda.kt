/*
 * Adds one empty item to a lazy list; the vertical preview uses it as header content.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope

object InfiniteLoadingHeaderItemLambda : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {  }
    }
}
