/*
 * Asks the model's pageable source for its next page, wrapping the success and error lambdas in
 * callback objects.
 */
package app.ui.infiniteloading

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.chat.fragments.SuccessCallback
import com.syrino.android.ui.compose.components.infiniteloading.InfiniteLoadingModel
import app.deeplink.callbacks.RefreshFailureCallback

class FetchNextPageCoroutine(
    val model: InfiniteLoadingModel<*, *>,
    val onError: (CommandError) -> Unit,
    val onSuccess: () -> Unit,
) {
    /**
     * This is a suspending call, so it needs a coroutine; LoaderItemLambda launches it when kind
     * is 0.
     */
    suspend fun fetch() {
        model.pageableModel.fetchNext(SuccessCallback(onSuccess, 2), RefreshFailureCallback(onError, 6))
    }
}
