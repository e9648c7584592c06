/*
 * Draws a vertical infinite-loading list over a SampleItemsModel. It wraps the model in an
 * InfiniteLoadingModel and uses single empty items as the header and footer.
 */
package app.ui.infiniteloading

import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.VerticalInfiniteLoadingComponent

class VerticalInfinitePreviewLambda(
    val pageable: SampleItemsModel,
) : @Composable (() -> Unit) {
    @Composable
    override fun invoke() {
        // Only pageableModel is set, so every other InfiniteLoadingModel option keeps its default.
        VerticalInfiniteLoadingComponent(
            InfiniteLoadingModel(
                pageableModel = pageable,
            ),
            LazyItemsBuilder(pageable, 1),
            headerContent = InfiniteLoadingHeaderItemLambda,
            footerContent = InfiniteLoadingFooterItemLambda,
        )
    }
}
