/*
 * Wraps the shared sample state in an infinite-loading model and passes it, with item, header,
 * spinner and footer builders, to the vertical infinite-loading component. The same state object
 * reaches the model and every builder that takes state.
 */
package app.ui.infiniteloading

import androidx.compose.runtime.Composable

import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

class VerticalInfiniteLoadingContent(
  private val state: SampleItemsModel
) : @Composable () -> Unit {
  @Composable
  override fun invoke() {
    val content = InfiniteLoadingListContent
    // The second argument is 1 here, while the previous-page spinner below uses 0.
    val nextPageContent = PageLoaderItemBuilder(state, 1)
    VerticalInfiniteLoadingComponent(
      InfiniteLoadingModel(
        state,
        true,
        true,
        false
      ),
      LazyItemsBuilder(state, 0),
      headerContent = LoadingItemBuilder,
      previousSpinner = PageLoaderItemBuilder(state, 0),
      nextSpinner = nextPageContent,
      footerContent = content
    )
  }
}
