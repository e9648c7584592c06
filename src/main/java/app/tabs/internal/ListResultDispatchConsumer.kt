/*
 * Forwards a load result to another consumer and then clears the fragment's loading flag. Kind 0
 * treats the payload as a row list, and any other kind treats it as a CommandError. The refresh
 * spinner is left alone.
 */
package app.tabs.internal

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedChildListFragment

import java.io.Serializable

internal class ListResultDispatchConsumer(
    private val resultConsumer: MNConsumer<Any?>,
    private val fragment: LegacyBaseTabbedChildListFragment<*>,
    private val kind: Int
) : MNConsumer<Any?>, Serializable {

    @Throws(Exception::class)
    override fun acceptThrows(o: Any?) {
        when (kind) {
            0 -> {
                // The flag is cleared after accept, so loadingInProgress still reads true while
                // resultConsumer runs.
                resultConsumer.accept(o as List<RecyclerModel>)
                fragment.loadingInProgress = false
            }
            else -> {
                resultConsumer.accept(o as CommandError)
                fragment.loadingInProgress = false
            }
        }
    }
}
