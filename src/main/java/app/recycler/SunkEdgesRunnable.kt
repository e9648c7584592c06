/*
 * Applies sunk edge styling to the component's recycler view when run. The top and bottom choices
 * are fixed at construction.
 */
package app.recycler

import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.utils.AnimationHelper

class SunkEdgesRunnable(private val component: RecyclerComponent, private val sunkTop: Boolean, private val sunkBottom: Boolean) :
    Runnable {
    override fun run() {
        AnimationHelper.applySunkEdges(component.recycler, sunkTop, sunkBottom)
    }
}
