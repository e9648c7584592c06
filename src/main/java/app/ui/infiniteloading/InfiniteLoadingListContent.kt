package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Stateless list content that adds exactly one item per invocation.
 */
object InfiniteLoadingListContent : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // The item's composable stood in a compiler-made class the first commit lacks, so its content
    // is unknown and the item is left empty.
    scope.item { }
  }
}
