/*
 * Behaves like PreviousPageSpinnerContent: it adds the default spinner to a lazy list, using the
 * model's previousPageKey and the supplied page-loader trigger.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import com.syrino.android.ui.compose.components.infiniteloading.defaultSpinner

class PreviousPageSpinnerContentAlt(
    val model: InfiniteLoadingModel<*, *>,
) : (LazyListScope, LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit) -> Unit {
    override fun invoke(
        scope: LazyListScope,
        pageLoaderTrigger: LazyItemScope.(() -> Unit, (CommandError) -> Unit) -> Unit,
    ) {
        // previousPageKey is read fresh on every call, so each call passes the model's current
        // key.
        scope.defaultSpinner(model.pageableModel.previousPageKey, pageLoaderTrigger)
    }
}
