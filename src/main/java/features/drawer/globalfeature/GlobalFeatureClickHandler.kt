/*
 * Routes a global feature click to one of the state's handlers, chosen by the stored index.
 */
package features.drawer.globalfeature

import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState

class GlobalFeatureClickHandler(
    private val state: GlobalFeatureState,
    private val index: Int
) : () -> Unit
{
    override fun invoke()
    {
        // Index 0 selects, and any other index reselects. A null handler does nothing.
        when (index) {
            0 -> state.selectionHandler?.invoke()
            else -> state.reselectionHandler?.invoke()
        }
    }
}
