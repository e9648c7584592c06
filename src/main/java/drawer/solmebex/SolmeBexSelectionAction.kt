/*
 * Callable action bound to one item state. It forwards to one of the state's two handlers, chosen
 * by an integer kind fixed at construction.
 */
package drawer.solmebex

import com.syrino.android.features.drawer.components.collections.SolmeBexItemState

// Kind 0 runs the selection handler, any other kind the reselection handler.
internal class SolmeBexSelectionAction(private val state: SolmeBexItemState, private val kind: Int) : () -> Unit {

    /**
     * The handlers are read from the state on every call, so it runs whichever handler the state
     * holds at that moment.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                when (kind) {
                    0 -> {
                        state.selectionHandler.invoke()
                    }

                    else -> state.reselectionHandler.invoke()
                }
            }
            else -> {
                when (kind) {
                    0 -> {
                        state.selectionHandler.invoke()
                    }

                    else -> state.reselectionHandler.invoke()
                }
            }
        }
    }

}
