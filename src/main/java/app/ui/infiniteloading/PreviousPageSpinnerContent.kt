/*
 * Adds the default spinner for backward paging to a lazy list, giving defaultSpinner the model's
 * previousPageKey and the page-loader trigger.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner

class PreviousPageSpinnerContent(
    val model: InfiniteLoadingModel<*, *>,
) : (LazyListScope, LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        pageLoaderTrigger: LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit,
    ) {
        // The key is taken from the model at each invoke rather than stored, so it follows paging
        // as it advances.
        scope.defaultSpinner(model.pageableModel.previousPageKey, pageLoaderTrigger)
    }
}
