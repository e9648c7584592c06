package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Stateless list content that adds exactly one item per invocation.
 */
object InfiniteLoadingListContent : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // The item has no content: each call adds one empty entry to the list.
    scope.item { }
  }
}
