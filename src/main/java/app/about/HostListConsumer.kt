/*
 * Adapts a hosts fetch to a list callback, so the caller always receives a list, whether the fetch
 * succeeds or fails.
 */
package app.about

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.features.about.screens.AboutSolmeBexFragment

import java.io.Serializable

import timber.log.Timber

// Mode 0 forwards the fetched member list, any other mode handles the fetch error.
class HostListConsumer<T>(
    private val fragment: AboutSolmeBexFragment,
    private val callback: MNConsumer<Any?>,
    private val mode: Int
) : MNConsumer<T>, Serializable {
    override fun acceptThrows(value: T) {
        when (mode) {
            0 -> {
                val memberList = value as ListData<*>
                // Only the items are forwarded, not the ListData wrapper.
                callback.accept(memberList.items)
            }
            else -> {
                // A failed fetch looks the same to the callback as a space with no hosts.
                val error = value as CommandError
                Timber.w("Could not obtain hosts list: %s", error.message)
                callback.accept(ArrayList<Any>())
            }
        }
    }
}
