/*
 * Requests the previous page from the model's pageable source, handing over the success and error
 * lambdas as callback objects.
 */
package app.ui.infiniteloading

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.SuccessCallback
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import app.deeplink.callbacks.RefreshFailureCallback

class FetchPreviousPageCoroutine(
    val model: InfiniteLoadingModel<*, *>,
    val onError: (CommandError) -> Unit,
    val onSuccess: () -> Unit,
) {
    /**
     * Must be called from a coroutine; LoaderItemLambda launches it for any kind other than 0.
     */
    suspend fun fetch() {
        model.pageableModel.fetchPrevious(SuccessCallback(onSuccess, 3), RefreshFailureCallback(onError, 7))
    }
}
