/*
 * Applies one of three reactions to a GIF picker popup, chosen by the actionIndex fixed at
 * construction. Index 0 takes a PaginationResult and redraws the adapter. Index 1 and any other
 * index take a CommandError and show it in an error dialog. A payload of the wrong type fails the
 * cast and throws.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.gifs.screens.GifPickerPopup
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

import java.io.Serializable

class GifPickerConsumer<T>(
    val dis: GifPickerPopup,
    val actionIndex: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(payload: T) {
        when (actionIndex) {
            0 -> {
                val result = payload as PaginationResult
                // The refresh indicator is switched off only if it is showing, so a load not
                // started by pull-to-refresh is left alone.
                if (dis.recyclerComponent.isRecyclerRefreshing) {
                    dis.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                dis.adapter.notifyDataSetChanged()
            }
            1 -> {
                val error = payload as CommandError
                if (dis.recyclerComponent.isRecyclerRefreshing) {
                    dis.recyclerComponent.toggleRecyclerRefreshing(false)
                }
                DialogUtil.showError(error) { }
            }
            else -> {
                val throwable = payload as CommandError
                // Only this branch clears hasPendingLoad; indexes 0 and 1 leave it as it is.
                dis.hasPendingLoad = false
                DialogUtil.showError(throwable.message ?: String.empty())
                Timber.w(throwable)
            }
        }
    }
}
