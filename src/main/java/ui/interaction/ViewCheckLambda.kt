package ui.interaction

import android.view.View

/**
 * No-op action on a view.
 */
internal object ViewCheckLambda : (View) -> Unit {
    /**
     * Does nothing with the view; used where a view callback is required.
     */
    override fun invoke(it: View) {
    }
}
