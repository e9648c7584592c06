/*
 * Adds a single empty item to a lazy list; the vertical preview passes it as footer content.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope

object InfiniteLoadingFooterItemLambda : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item {  }
    }
}
