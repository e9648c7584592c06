/*
 * Reacts to a refresh outcome on a RecyclerComponent, chosen by actionIndex. Index 0 expects an
 * Int and hides the keyboard for the component's root view. Every other index expects a
 * CommandError and stops the refresh indicator.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerComponent

import java.io.Serializable

class RecyclerRefreshConsumer<T>(
    val dis: RecyclerComponent,
    val actionIndex: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(payload: T) {
        when (actionIndex) {
            0 -> {
                val result = payload as Int
                AppUtil.hideKeyboard(dis.rootView)
            }
            1 -> {
                val e = payload as CommandError
                // Unlike the GIF picker consumer, this turns refreshing off without first checking
                // isRecyclerRefreshing.
                dis.toggleRecyclerRefreshing(false)
            }
            else -> {
                val e = payload as CommandError
                dis.toggleRecyclerRefreshing(false)
            }
        }
    }
}
