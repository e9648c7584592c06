/*
 * Serves as a page-loader trigger. Each invoke launches a coroutine in the given scope that
 * fetches the next or previous page of the model and forwards the success and error callbacks. Its
 * function type matches the trigger parameter taken by the spinner content classes.
 */
package app.ui.infiniteloading

import androidx.compose.foundation.lazy.LazyItemScope
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoaderItemLambda(
    val scope: CoroutineScope?,
    val model: InfiniteLoadingModel<*, *>,
    val kind: Int,
) : (LazyItemScope, () -> Unit, (CommandError) -> Unit) -> Unit {
    override fun invoke(itemScope: LazyItemScope, onSuccess: () -> Unit, onError: (CommandError) -> Unit) {
        launchFetch(itemScope, onSuccess, onError)
    }

    // kind 0 loads the next page, any other kind the previous one
    private fun launchFetch(
        itemScope: LazyItemScope,
        onSuccess: () -> Unit,
        onError: (CommandError) -> Unit,
    ) {
        when (kind) {
            // With a null scope, the safe call skips the launch, so no fetch starts.
            0 -> scope?.launch { FetchNextPageCoroutine(model, onError, onSuccess).fetch() }
            else -> scope?.launch { FetchPreviousPageCoroutine(model, onError, onSuccess).fetch() }
        }
    }
}
