/*
 * Supplies the default automatic spinner as a next-or-previous slot for the paged list. It
 * forwards the page-loader trigger, keyed by the pageable model's next page key, to
 * defaultSpinner.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner

internal class SpinnerItemBuilder(
    val model: InfiniteLoadingModel<*, *>
)

    : (LazyListScope, LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit
{
    override operator fun invoke(scope: LazyListScope, pageLoaderTrigger: LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit)
    {
        // nextPageKey is read on every invocation, so the spinner always receives the key that is
        // current at the time the list builds this slot.
        scope.defaultSpinner(
            model.pageableModel.nextPageKey,
            pageLoaderTrigger,
        )
    }
}
