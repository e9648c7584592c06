/*
 * Wraps a consumer of pagination results as a responder, so code that expects a Boolean answer can
 * use a handler that returns nothing.
 */
package app.recycler

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.ui.components.recycler.PaginationResult

// Passes the result to the success handler and reports it as handled.
class PaginationResponder(private val kind: Int, private val successHandler: MNConsumer<PaginationResult>) : MNResponder<Boolean, Any?> {
    /**
     * The answer is true for every kind, so callers that skip their default redraw on true leave
     * updating to the handler. An argument of the wrong type throws first.
     */
    override fun accept(o: Any?): Boolean {
        return when (kind) {
            0 -> {
                val result: PaginationResult = o as PaginationResult
                successHandler.accept(result)
                true
            }
            else -> {
                val result: PaginationResult = o as PaginationResult
                successHandler.accept(result)
                true
            }
        }
    }
}
