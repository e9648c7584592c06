/*
 * Adapts a typed pagination responder to one that accepts Any?, casting each argument to
 * PaginationResult.
 */
package app.recycler

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.ui.components.recycler.PaginationResult

// Forwards the result to the wrapped responder and returns its answer.
class ForwardingResponder(internal val successHandler: MNResponder<Boolean, PaginationResult>?, private val kind: Int) : MNResponder<Boolean, Any?> {
    /**
     * Every kind casts and forwards the same way. A null successHandler or an argument that is not
     * a PaginationResult throws.
     */
    override fun accept(o: Any?): Boolean {
        return when (kind) {
            0 -> {
                val result: PaginationResult = o as PaginationResult
                successHandler!!.accept(result)
            }
            else -> {
                val result: PaginationResult = o as PaginationResult
                successHandler!!.accept(result)
            }
        }
    }

}
