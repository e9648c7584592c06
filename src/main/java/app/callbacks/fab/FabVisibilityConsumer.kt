/*
 * Turns a result into a floating action button's visibility: kind 0 treats the value as a list,
 * any other kind as an error, and each path ends by marking the button dirty.
 */
package app.callbacks.fab

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.floatingactionbutton.FloatingActionButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import java.io.Serializable

class FabVisibilityConsumer(
    private val button: FloatingActionButtonModel,
    private val kind: Int,
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(t: Any) {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException if kind and value type disagree.
                val list = t as ListData<*>
                if (list.isEmpty()) {
                    button.gone()
                } else {
                    button.show()
                }
                button.markDirty()
            }
            else -> {
                val e = t as CommandError
                button.gone()
                button.markDirty()
            }
        }
    }
}
