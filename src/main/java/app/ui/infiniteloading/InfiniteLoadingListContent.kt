package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyListScope

import com.syrino.android.ui.compose.components.infiniteloading.`ComposableSingletons$InfiniteLoadingComponentKt`

/**
 * Stateless list content that adds exactly one item per invocation.
 */
object InfiniteLoadingListContent : (LazyListScope) -> Unit {
  override fun invoke(scope: LazyListScope) {
    // Reuses a shared composable singleton instead of allocating a new lambda each time.
    scope.item(content = `ComposableSingletons$InfiniteLoadingComponentKt`.`lambda-4`)
  }
}
