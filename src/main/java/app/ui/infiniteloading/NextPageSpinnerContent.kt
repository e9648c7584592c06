/*
 * Adds the default spinner for forward paging to a lazy list, passing defaultSpinner the model's
 * nextPageKey together with the page-loader trigger.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner

class NextPageSpinnerContent(
    val model: InfiniteLoadingModel<*, *>,
) : (LazyListScope, LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        pageLoaderTrigger: LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit,
    ) {
        // The key is read on each invoke, so it reflects the model's paging state at that moment.
        scope.defaultSpinner(model.pageableModel.nextPageKey, pageLoaderTrigger)
    }
}
